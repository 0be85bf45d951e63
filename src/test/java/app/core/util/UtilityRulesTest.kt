/*
 * Pins the static rules in CryptoUtils, ResultUtils, ViewStateRules and SettingsProvider: byte
 * escaping, Poly1305 tags, argument and state checks with their exception types and messages,
 * wrapping values into success or failure states, the allowed view-state transitions and the HTTP
 * method check. hex and tag convert between hex text and bytes, so the vectors can be written
 * inline.
 */
package app.core.util

import app.coroutines.FailedState
import app.coroutines.StateWithHandler
import app.measurement.ByteSequence
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test

class UtilityRulesTest {
    /**
     * Every two hex digits become one byte; toByte wraps values above 127, so "ff" becomes -1.
     */
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun tag(key: String, msg: ByteArray) =
        CryptoUtils.poly1305Authenticate(hex(key), msg).joinToString("") { "%02x".format(it) }

    @Test fun escapeBytes() {
        val b = byteArrayOf(34, 39, 92, 7, 8, 9, 10, 11, 12, 13, 65, 32, 126, 0, 31, 127, -128, -1)
        // Quote, apostrophe and backslash get a backslash, control characters that have a C letter
        // get that letter, and printable ASCII passes through. Every other byte, including 127 and
        // negative bytes read as 128 to 255, becomes a three-digit octal escape; for example, -1
        // becomes \377.
        assertEquals("""\"\'\\\a\b\t\n\v\f\rA ~\000\037\177\200\377""", CryptoUtils.escapeBytes(ByteSequence(b)))
    }

    @Test fun poly1305() {
        // RFC 8439 2.5.2, then A.3 #5, #6 and #8 (final reduction, carry into s, h == p)
        assertEquals("a8061dc1305136c6c22b8baf0c0127a9", tag("85d6be7857556d337f4452fe42d506a8" +
            "0103808afb0db2fd4abff6af4149f51b", "Cryptographic Forum Research Group".toByteArray()))
        // A Poly1305 key is 32 bytes, r followed by s. z is 15 zero bytes, so "02" plus z is a
        // 16-byte half whose first byte is 2.
        val z = "00".repeat(15)
        val f = "ff".repeat(16)
        assertEquals("03$z", tag("02$z${z}00", hex(f)))
        assertEquals("03$z", tag("02$z$f", hex("02$z")))
        assertEquals("00$z", tag("01$z${z}00", hex(f + "fb" + "fe".repeat(15) + "01".repeat(16))))
        // With an empty message the accumulator stays zero, so the tag is s, the second half of
        // the key: all ff here.
        assertEquals(f, tag("02$z$f", ByteArray(0)))
        // A key one byte short of 32 is rejected.
        assertThrows(IllegalArgumentException::class.java) { CryptoUtils.poly1305Authenticate(ByteArray(31), ByteArray(0)) }
    }

    @Test fun checks() {
        CryptoUtils.checkArgument(true, null)
        CryptoUtils.checkState(true, null)
        assertEquals(0, CryptoUtils.checkNonNegative(0))
        assertEquals(0, CryptoUtils.checkNonNegativeWithMessage(0, "n"))
        assertEquals("v", CryptoUtils.checkNotNullWithMessage("v", "m"))
        // Each lambda must throw. Class name and message are collected, so a single assertion
        // covers all of them; the message is the given object as text, and checkNonNegative
        // without a message gives null.
        val e = listOf<() -> Any?>({ CryptoUtils.checkArgument(false, 7) }, { CryptoUtils.checkNonNegative(-1) },
            { CryptoUtils.checkNonNegativeWithMessage(-1, "n") }, { CryptoUtils.checkNotNullWithMessage(null, 8) },
            { CryptoUtils.checkState(false, "s") }, { CryptoUtils.toFailure(null) })
            .map { f -> assertThrows(RuntimeException::class.java) { f() }.let { "${it.javaClass.simpleName} ${it.message}" } }
        assertEquals("IllegalArgumentException 7, IllegalArgumentException null, IllegalArgumentException n, " +
            "NullPointerException 8, IllegalStateException s", e.take(5).joinToString())
        // The text ends with the parameter name, as in Kotlin's check when null is passed to a
        // non-null parameter.
        assertTrue(e[5], e[5].startsWith("NullPointerException") && e[5].endsWith("parameter exception"))
    }

    @Test fun outcomes() {
        val e = IOException()
        val h: (Throwable) -> Unit = {}
        // throwIfFailure lets null and plain values through.
        CryptoUtils.throwIfFailure(null)
        CryptoUtils.throwIfFailure("ok")
        // mapResult wraps a plain value with a handler in StateWithHandler and returns it bare
        // when the handler is null; toFailureResult returns a non-failure unchanged.
        val ok = ResultUtils.mapResult("ok", h) as StateWithHandler
        assertEquals("ok", ok.result)
        assertSame(h, ok.handler)
        assertSame(ok, ResultUtils.toFailureResult(ok))
        assertEquals("ok", ResultUtils.mapResult("ok", null))
        // A toFailure value becomes a FailedState that keeps the very same cause.
        val failed = ResultUtils.mapResult(CryptoUtils.toFailure(e), h) as FailedState
        assertSame(e, failed.cause)
        // The failure built from a FailedState is rethrown as the original exception instance.
        assertSame(e, assertThrows(IOException::class.java) { CryptoUtils.throwIfFailure(ResultUtils.toFailureResult(failed)) })
    }

    @Test fun viewStateTransitions() {
        // One group per current state c from 1 to 8, and one character per target state, with x
        // where the move is invalid; for example, row 4 allows only a move to 4.
        val t = (1..8).joinToString(" ") { c ->
            (1..8).joinToString("") { if (ViewStateRules.isInvalidTransition(c, it)) "x" else "." }
        }
        assertEquals("........ x......x xx....xx xxx.xxxx xxxx.xxx xxxx..xx ........ ........", t)
        // States that are neither pending nor terminal add nothing. The string therefore fixes the
        // order of the flags across 0 to 8, but not which index each flag belongs to.
        val kinds = (0..8).joinToString("") {
            (if (ViewStateRules.isPendingState(it)) "p" else "") + (if (ViewStateRules.isTerminalState(it)) "t" else "")
        }
        assertEquals("pptttp", kinds)
    }

    @Test fun unsafeMethod() {
        // Only exact upper-case GET and HEAD count as safe; "get" is unsafe, so the match is
        // case-sensitive.
        assertEquals(listOf(false, false, true, true), listOf("GET", "HEAD", "get", "POST").map { SettingsProvider.isUnsafeMethod(it) })
        assertThrows(NullPointerException::class.java) { SettingsProvider.isUnsafeMethod(null) }
    }

    @Test fun flagSuppliers() {
        // Each object's instance supplier must return true.
        val s = listOf(CryptoUtils.instance, ResultUtils.instance, ViewStateRules.instance, SettingsProvider.instance)
        assertEquals(listOf(true, true, true, true), s.map { it.get() })
    }
}
