package changelogapi

import model.DialogMessage
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/** The change log file: its news items, in any order. */
@Root(name = "changelog", strict = false)
class ChangeLog(
    @field:ElementList(inline = true, entry = "news", required = false)
    var news: MutableList<DialogMessage> = ArrayList(),
)
