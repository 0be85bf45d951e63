package model

import java.util.Date
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/** A news item of the change log, shown in the message dialog; [link] is its page. */
@Root(name = "news", strict = false)
class DialogMessage(
    @field:Attribute var date: Date = Date(0),
    @field:Element var title: String = "",
    @field:Element var message: String = "",
    @field:Element var link: String = "",
)
