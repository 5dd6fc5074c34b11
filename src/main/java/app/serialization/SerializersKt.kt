/*
 * Exposes the kotlinx.serialization builtin serializers through functions that return a
 * star-projected KSerializer, so callers can get them without naming type arguments. Each one
 * delegates straight to the library builtin. ArraySerializer and getNullable cast to Any to fit
 * the library's generic signatures. The opt-in covers the experimental and unsigned-array APIs
 * used.
 */
@file:OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)

package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.*
import kotlinx.serialization.builtins.serializer as builtinSerializer
import kotlin.reflect.KClass
import kotlin.time.Duration

/**
 * Primitive-array serializers encode as lists, so an IntArray of 1 and 2 becomes [1,2] in JSON.
 */
public fun booleanArraySerializer(): KSerializer<*> = BooleanArraySerializer()

public fun byteArraySerializer(): KSerializer<*> = ByteArraySerializer()

public fun shortArraySerializer(): KSerializer<*> = ShortArraySerializer()

public fun longArraySerializer(): KSerializer<*> = LongArraySerializer()

/**
 * The library serializes a Duration as an ISO-8601 string, for example 90 seconds as "PT1M30S".
 */
public val Duration.Companion.durationSerializer: KSerializer<*>
    get() = Duration.builtinSerializer()

/**
 * kClass must be the element class that matches elementSerializer. The casts are unchecked and
 * don't verify this.
 */
public fun ArraySerializer(
    kClass: KClass<*>,
    elementSerializer: KSerializer<*>,
): KSerializer<*> =
    kotlinx.serialization.builtins.ArraySerializer(kClass as KClass<Any>, elementSerializer as KSerializer<Any?>)

public fun ListSerializer(elementSerializer: KSerializer<*>): KSerializer<*> =
    kotlinx.serialization.builtins.ListSerializer(elementSerializer)

/**
 * Uses a MAP-kind descriptor, so in JSON an entry a to 1 becomes the one-field object {"a":1}.
 */
public fun MapEntrySerializer(
    keySerializer: KSerializer<*>,
    valueSerializer: KSerializer<*>,
): KSerializer<*> =
    kotlinx.serialization.builtins.MapEntrySerializer(keySerializer, valueSerializer)

public fun MapSerializer(
    keySerializer: KSerializer<*>,
    valueSerializer: KSerializer<*>,
): KSerializer<*> =
    kotlinx.serialization.builtins.MapSerializer(keySerializer, valueSerializer)

/**
 * The library's NothingSerializer fails on any encode or decode, since Nothing has no values.
 */
public fun NothingSerializer(): KSerializer<*> =
    kotlinx.serialization.builtins.NothingSerializer()

/**
 * The builtin MapSerializer decodes into a LinkedHashMap, so insertion order is kept.
 */
public fun LinkedHashMapSerializer(
    keySerializer: KSerializer<*>,
    valueSerializer: KSerializer<*>,
): KSerializer<*> =
    kotlinx.serialization.builtins.MapSerializer(keySerializer, valueSerializer)

/**
 * Encodes the three values as fields named first, second and third.
 */
public fun TripleSerializer(
    aSerializer: KSerializer<*>,
    bSerializer: KSerializer<*>,
    cSerializer: KSerializer<*>,
): KSerializer<*> =
    kotlinx.serialization.builtins.TripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * Unsigned array types need the ExperimentalUnsignedTypes opt-in declared at the top.
 */
public fun uByteArraySerializer(): KSerializer<*> = UByteArraySerializer()

public fun uIntArraySerializer(): KSerializer<*> = UIntArraySerializer()

public fun uLongArraySerializer(): KSerializer<*> = ULongArraySerializer()

public fun uShortArraySerializer(): KSerializer<*> = UShortArraySerializer()

public fun KSerializer<*>.getNullable(): KSerializer<*> {
    // A serializer whose descriptor is already nullable is returned as is
    if (descriptor.isNullable) {
        return this
    }

    // The library wrapper's descriptor reports isNullable as true, so calling this again on the
    // result returns that same wrapper.
    return (this as KSerializer<Any>).nullable
}

/**
 * The library serializes Unit as an object with no fields, which is {} in JSON.
 */
public val Unit.unitSerializer: KSerializer<*>
    get() = Unit.builtinSerializer()

public fun charArraySerializer(): KSerializer<*> = CharArraySerializer()

public fun intArraySerializer(): KSerializer<*> = IntArraySerializer()

public fun floatArraySerializer(): KSerializer<*> = FloatArraySerializer()

public fun doubleArraySerializer(): KSerializer<*> = DoubleArraySerializer()

/**
 * The library's serializer() is imported as builtinSerializer, so these same-named extensions
 * delegate to it instead of calling themselves.
 */
public fun Boolean.Companion.serializer(): KSerializer<*> = Boolean.builtinSerializer()

public fun Byte.Companion.serializer(): KSerializer<*> = Byte.builtinSerializer()

public fun Char.Companion.serializer(): KSerializer<*> = Char.builtinSerializer()

public fun Double.Companion.serializer(): KSerializer<*> = Double.builtinSerializer()

public fun Float.Companion.serializer(): KSerializer<*> = Float.builtinSerializer()

public fun Int.Companion.serializer(): KSerializer<*> = Int.builtinSerializer()

public fun Long.Companion.serializer(): KSerializer<*> = Long.builtinSerializer()

public fun Short.Companion.serializer(): KSerializer<*> = Short.builtinSerializer()

public fun String.Companion.serializer(): KSerializer<*> = String.builtinSerializer()

public fun UByte.Companion.serializer(): KSerializer<*> = UByte.builtinSerializer()

public fun UInt.Companion.serializer(): KSerializer<*> = UInt.builtinSerializer()

public fun ULong.Companion.serializer(): KSerializer<*> = ULong.builtinSerializer()

public fun UShort.Companion.serializer(): KSerializer<*> = UShort.builtinSerializer()
