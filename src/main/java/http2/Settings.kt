/*
 * Holds up to ten integer settings indexed by id. A bit mask records which ids have been
 * explicitly set, so each getter can fall back to a default for unset entries.
 */
package http2

class Settings {

    /**
     * Bit number id is 1 once values[id] has been set, so set(7, 1000) turns on 0x80 and
     * getInitialWindowSize then returns 1000.
     */
    private var flags = 0
    private val values = IntArray(10)

    /**
     * 将[id]的值设为[value]并标记为已设置；[id]越界时忽略
     */
    fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= values.size) return this
        val bit = 1 shl id
        flags = flags or bit
        values[id] = value
        return this
    }

    /**
     * 如果来自[id]的[flags]标志已设置，则返回true
     */
    fun isSet(id: Int): Boolean = (flags and (1 shl id)) != 0

    /**
     * 获取存储在[id]中的值或0（如果未设置）
     */
    fun getValue(id: Int) = values[id]

    /**
     * 如果设置，返回header table size，否则-1
     */
    fun getHeaderTableSize(): Int = if ((flags and 2) != 0) values[1] else -1

    /**
     * 如果设置，返回初始窗口大小，否则返回65535
     */
    fun getInitialWindowSize(): Int = if ((flags and 0x80) != 0) values[7] else 65535

    /**
     * 如果设置，返回该值，否则返回Integer.MAX_VALUE
     */
    fun getMaxConcurrentStreams(): Int {
        // 0x10 is the bit for id 4, just as 2, 0x80 and 0x20 in the other getters are the bits for
        // ids 1, 7 and 5.
        return if ((flags and 0x10) != 0) values[4] else Integer.MAX_VALUE
    }

    /**
     * 如果设置，返回该值，否则返回[defaultValue]
     */
    fun getMaxFrameSize(defaultValue: Int): Int =
        if ((flags and 0x20) != 0) values[5] else defaultValue

    /**
     * Counts the ids that have been set, not the length of the array.
     */
    fun size() = Integer.bitCount(flags)

    /**
     * Copies only the ids that are set in other. Matching ids here are overwritten, and ids that
     * other lacks are left unchanged.
     */
    fun merge(other: Settings) {
        for (i in 0 until other.values.size) {
            if (!other.isSet(i)) continue
            set(i, other.getValue(i))
        }
    }

}
