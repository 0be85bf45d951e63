/*
 * Checks that DateTransform formats and parses through the SimpleDateFormat it is given.
 */
package app.dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.*
import org.junit.Test

class DateTransformTest {
    @Test fun readsAndWritesTheChangeLogPattern() {
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val t = DateTransform(f)
        // 86401000 ms is one day and one second past the epoch in UTC; text without the time part
        // must fail to parse.
        assertEquals("1970-01-02T00:00:01", t.write(Date(86401000)))
        assertEquals(Date(86401000), t.read("1970-01-02T00:00:01"))
        assertThrows(ParseException::class.java) { t.read("1970-01-02") }
    }
}
