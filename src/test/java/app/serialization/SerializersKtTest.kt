/*
 * Round-trips values through this package's serializer factories with the default Json instance,
 * checking both the exact encoded text and the decoded value.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class SerializersKtTest {
    /**
     * The unchecked cast lets callers pass serializers typed only as KSerializer<*>, such as the
     * result of getNullable(), and still get a typed value back.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> roundTrip(serializer: KSerializer<*>, value: T, json: String): T {
        val s = serializer as KSerializer<T>
        assertEquals(json, Json.encodeToString(s, value))
        return Json.decodeFromString(s, json)
    }

    @Test
    fun collectionSerializersRoundTrip() {
        // The empty list under key b checks that an empty nested collection encodes as [].
        val map = mapOf("a" to listOf(1L, 2L), "b" to emptyList())
        assertEquals(map, roundTrip(MapSerializer(String.serializer(), ListSerializer(Long.serializer())), map, """{"a":[1,2],"b":[]}"""))
        assertEquals(linkedMapOf("x" to 7), roundTrip(LinkedHashMapSerializer(String.serializer(), Int.serializer()), linkedMapOf("x" to 7), """{"x":7}"""))
        // Arrays go through assertArrayEquals because arrays compare by identity under equals.
        assertArrayEquals(intArrayOf(3, -1), roundTrip(intArraySerializer(), intArrayOf(3, -1), "[3,-1]"))
        assertArrayEquals(arrayOf("p", "q"), roundTrip(ArraySerializer(String::class, String.serializer()), arrayOf("p", "q"), """["p","q"]"""))
    }

    @Test
    fun nullableAndDurationSerializersRoundTrip() {
        val nullableInt = Int.serializer().getNullable()
        assertEquals(null, roundTrip(nullableInt, null, "null"))
        assertEquals(4, roundTrip(nullableInt, 4, "4"))
        // Asking a nullable serializer for its nullable form returns the same instance instead of
        // wrapping it again.
        assertSame(nullableInt, nullableInt.getNullable())
        // Durations encode as ISO-8601 strings: 90 seconds becomes PT1M30S.
        assertEquals(90.seconds, roundTrip(Duration.durationSerializer, 90.seconds, "\"PT1M30S\""))
    }
}
