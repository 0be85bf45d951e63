/*
 * Checks the json package's tree types: how JsonPrimitive compares and hashes across number types,
 * the structural equality and compact text of JsonObject and JsonArray, the scalar accessors and
 * their failures, and how NullSafeTypeAdapter handles null around the adapter it wraps. p wraps a
 * String, Boolean or Number in a JsonPrimitive, and arr builds an array from elements.
 */
package json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import org.junit.Assert.*
import org.junit.Test

class JsonTreeTest {
    private fun p(v: Any) = when (v) {
        is String -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        else -> JsonPrimitive(v as Number)
    }

    private fun arr(vararg e: JsonElement) = JsonArray().apply { elements.addAll(e) }

    @Test fun primitiveEqualityAndHash() {
        // integral types compare and hash by their long value
        for (n in listOf<Number>(5L, 5.toByte(), BigInteger.valueOf(5))) {
            assertEquals(p(5), p(n))
            assertEquals(p(5).hashCode(), p(n).hashCode())
        }
        // mixed numbers compare as doubles, NaN equals NaN
        assertEquals(p(1), p(1.0))
        assertEquals(p(1.5f), p(1.5))
        assertEquals(p(Double.NaN), p(Float.NaN))
        assertNotEquals(p(1), p(1.5))
        assertNotEquals(p("5"), p(5))
        assertNotEquals(p(true), p("true"))
        // 2^32 hashes to 1, as Long.hashCode gives when the high 32 bits are xored into the low
        // ones.
        assertEquals(1, p(1L shl 32).hashCode())
        assertEquals(p(1.5f).hashCode(), p(1.5).hashCode())
        // A string primitive hashes exactly as its String.
        assertEquals("s".hashCode(), p("s").hashCode())
    }

    @Test fun treeEqualityAndText() {
        val a = arr(p(1), p("x\""), p(true), JsonNull.INSTANCE)
        // The text keeps insertion order, b before a; same inserts a first and must still be
        // equal, so equality ignores member order.
        val o = JsonObject().apply { members["b"] = JsonObject(); members["a"] = a }
        assertEquals("""{"b":{},"a":[1,"x\"",true,null]}""", o.toString())
        // 1L must equal 1, and a new JsonNull must equal INSTANCE.
        val same = JsonObject().apply { members["a"] = arr(p(1L), p("x\""), p(true), JsonNull()); members["b"] = JsonObject() }
        assertEquals(o, same)
        assertEquals(o.hashCode(), same.hashCode())
        // The array is held by reference, so reversing it changes o.
        a.elements.reverse()
        assertNotEquals(o, same)
    }

    @Test fun scalarReads() {
        assertEquals(12L, p("12").asLong)
        // A one-element array answers scalar reads through its element; 12.9 truncates to 12.
        assertEquals(12L, arr(p(12.9)).asLong)
        assertEquals("1.5", arr(p(1.5)).asString)
        // asNumber keeps the text "1.5" and converts on demand, while asLong on the same string
        // throws.
        assertEquals(1L, p("1.5").asNumber.toLong())
        assertEquals("1.5", p("1.5").asNumber.toString())
        // Only a case-insensitive "true" is true; the number 1 reads as false.
        assertEquals(listOf(true, false, false), listOf(p("TRUE"), p("yes"), p(1)).map { it.asBoolean })
        assertThrows(NumberFormatException::class.java) { p("1.5").asLong }
        // Empty or multi-element arrays throw IllegalStateException, an object throws
        // UnsupportedOperationException naming its class, and asJsonArray on a primitive reports
        // its value.
        val e = listOf<() -> Any?>({ arr().asLong }, { arr(p(1), p(2)).asString }, { JsonObject().asString }, { p(1).asJsonArray })
            .map { f -> assertThrows(RuntimeException::class.java) { f() }.let { "${it.javaClass.simpleName} ${it.message}" } }
        assertEquals("IllegalStateException null, IllegalStateException null, UnsupportedOperationException JsonObject, " +
            "IllegalStateException Not a JSON Array: 1", e.joinToString())
    }

    @Test fun nullSafeAdapter() {
        val a = NullSafeTypeAdapter(object : TypeAdapter<String>() {
            override fun read(r: JsonReader) = r.nextString().uppercase()
            override fun write(w: JsonWriter, v: String) { w.value("$v!") }
        })
        val r = JsonReader(StringReader("""[null,"a"]""")).apply { beginArray() }
        // A JSON null comes back as null without reaching the wrapped adapter, while "a" goes
        // through it and is upper-cased.
        assertNull(a.read(r))
        assertEquals("A", a.read(r))
        r.endArray()
        val s = StringWriter()
        // Writing null emits a JSON null instead of calling the wrapped adapter.
        JsonWriter(s).apply { beginArray(); a.write(this, null); a.write(this, "b"); endArray() }
        assertEquals("""[null,"b!"]""", s.toString())
    }
}
