/*
 * Converter factory that forwards only response bodies to a SimpleXML factory created once on the
 * given Persister. Request bodies and string conversions are not overridden, so they return null
 * here and Retrofit asks the other factories for them.
 */
package converters

import java.lang.reflect.Type
import org.simpleframework.xml.core.Persister
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/** Reads XML response bodies through the served SimpleXML converter with [persister]. */
class XmlConverterFactory(persister: Persister) : Converter.Factory() {
    private val served = SimpleXmlConverterFactory.create(persister)

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
        served.responseBodyConverter(type, annotations, retrofit)
}
