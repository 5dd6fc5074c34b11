package app.serialization

import ee.c_2
import ie.a3_2
import ie.b0_2
import ie.b3_2
import ie.c0_2
import ie.c3_2
import ie.d1_2
import ie.e1_2
import ie.e2_2
import ie.f1_2
import ie.f_2
import ie.h_2
import ie.i0_2
import ie.i_2
import ie.j0_2
import ie.j2_2
import ie.k2_2
import ie.k_2
import ie.l2_2
import ie.l_2
import ie.n1_2
import ie.o1_2
import ie.o2_2
import ie.q1_2
import ie.q_2
import ie.r2_2
import ie.s0_2
import ie.s2_2
import ie.t0_2
import ie.u2_2
import ie.v2_2
import ie.x2_2
import ie.y0_2
import ie.y2_2
import kotlin.jvm.internal.d
import kotlin.jvm.internal.e_2
import kotlin.jvm.internal.g_2
import kotlin.jvm.internal.m0_2
import kotlin.jvm.internal.o0_2
import kotlin.jvm.internal.r
import kotlin.jvm.internal.t_2
import kotlin.time.b_2
import vc.a0_2
import vc.v_2
import vc.x_2

public fun booleanArraySerializer(): c_2<*> = h_2.c

public fun byteArraySerializer(): c_2<*> = k_2.c

public fun shortArraySerializer(): c_2<*> = j2_2.c

public fun longArraySerializer(): c_2<*> = d1_2.c

public val b_2.a_2.durationSerializer: c_2<*>
    get() = c0_2.a

/**
 * rd.c_2 is spelled out since the import of ee.c_2 takes the short name c_2.
 */
public fun ArraySerializer(
    kClass: rd.c_2<*>,
    elementSerializer: c_2<*>,
): c_2<*> =
    e2_2(kClass, elementSerializer)

public fun ListSerializer(elementSerializer: c_2<*>): c_2<*> =
    f_2(elementSerializer)

public fun MapEntrySerializer(
    keySerializer: c_2<*>,
    valueSerializer: c_2<*>,
): c_2<*> =
    f1_2(keySerializer, valueSerializer)

public fun MapSerializer(
    keySerializer: c_2<*>,
    valueSerializer: c_2<*>,
): c_2<*> =
    y0_2(keySerializer, valueSerializer)

public fun NothingSerializer(): c_2<*> =
    n1_2.a

public fun LinkedHashMapSerializer(
    keySerializer: c_2<*>,
    valueSerializer: c_2<*>,
): c_2<*> =
    q1_2(keySerializer, valueSerializer)

public fun TripleSerializer(
    aSerializer: c_2<*>,
    bSerializer: c_2<*>,
    cSerializer: c_2<*>,
): c_2<*> =
    o2_2(aSerializer, bSerializer, cSerializer)

public fun uByteArraySerializer(): c_2<*> = r2_2.c

public fun uIntArraySerializer(): c_2<*> = u2_2.c

public fun uLongArraySerializer(): c_2<*> = x2_2.c

public fun uShortArraySerializer(): c_2<*> = a3_2.c

public fun c_2<*>.getNullable(): c_2<*> {
    // A serializer whose descriptor is already nullable is returned as is
    if (descriptor.b()) {
        return this
    }

    return o1_2(this)
}

public val Unit.unitSerializer: c_2<*>
    get() = c3_2.b

public fun charArraySerializer(): c_2<*> = q_2.c

public fun intArraySerializer(): c_2<*> = s0_2.c

public fun floatArraySerializer(): c_2<*> = i0_2.c

/**
 * Written in full because vc.a0_2 is imported, so a bare a0_2 would resolve to that type.
 */
public fun doubleArraySerializer(): c_2<*> = ie.a0_2.c

/**
 * The receiver is never read; each of these extensions returns the same fixed value for any
 * instance.
 */
public fun d.serializer(): c_2<*> = i_2.a

public fun e_2.serializer(): c_2<*> = l_2.a

/**
 * Qualified as ie.r because the bare name r already refers to the imported kotlin.jvm.internal.r.
 */
public fun g_2.serializer(): c_2<*> = ie.r.a

/**
 * Qualified because k_2 alone means the imported ie.k_2; the same holds for l_2 below.
 */
public fun kotlin.jvm.internal.k_2.serializer(): c_2<*> = b0_2.a

public fun kotlin.jvm.internal.l_2.serializer(): c_2<*> = j0_2.a

public fun r.serializer(): c_2<*> = t0_2.a

public fun t_2.serializer(): c_2<*> = e1_2.a

public fun m0_2.serializer(): c_2<*> = k2_2.a

public fun o0_2.serializer(): c_2<*> = l2_2.a

/**
 * vc.t_2 is qualified since t_2 alone is the imported kotlin.jvm.internal.t_2.
 */
public fun vc.t_2.a_2.serializer(): c_2<*> = s2_2.a

public fun v_2.a_2.serializer(): c_2<*> = v2_2.a

public fun x_2.a_2.serializer(): c_2<*> = y2_2.a

public fun a0_2.a_2.serializer(): c_2<*> = b3_2.a
