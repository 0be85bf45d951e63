/*
 * Converts Dates to and from text for Simple XML, using the same SimpleDateFormat for both
 * directions.
 */
package app.dates

import org.simpleframework.xml.transform.Transform
import java.text.SimpleDateFormat
import java.util.Date

class DateTransform(@JvmField val format: SimpleDateFormat) : Transform<Date> {

    override fun read(value: String): Date? {
        // Unparseable leading text makes parse throw ParseException.
        return format.parse(value)
    }

    override fun write(value: Date): String {
        return format.format(value)
    }
}
