/*
 * Classifies integer device type codes with stateless boolean checks. Some checks compare the
 * whole code with fixed values. Others compare fields pulled out by IpUtils (highBits15,
 * midBits10, lowBits6) with constants or with values from UploadSelectPathFragmentArgs.DeviceKind.
 * isSpecialType and isCompatible are built by OR-ing the smaller checks, and @JvmStatic lets Java
 * callers call every method as a static.
 */
package io.obnolia.devhelper

import net.valnerel.cmapi.util.IpUtils

/**
 * 设备类型判定工具
 */
object DeviceTypes {
    /**
     * 判断是否为特殊类型
     */
    @JvmStatic
    fun isSpecialType(type: Int): Boolean {
        // True if any one of the three checks holds; for example 0x21a48 passes through
        // isSpecialPair alone.
        return isPrimaryType(type) || isSpecialId(type) || isSpecialPair(type)
    }

    /**
     * 判断高位字段与中位字段是否匹配指定类型
     */
    @JvmStatic
    fun isTypeD(type: Int): Boolean {
        return IpUtils.highBits15(type) ==
                UploadSelectPathFragmentArgs.DeviceKind.kindForTypeD() &&
                IpUtils.midBits10(type) == 0x68
    }

    /**
     * 判断是否兼容
     */
    @JvmStatic
    fun isCompatible(type: Int): Boolean {
        // The first two clauses are the same expression as isPrimaryType, so this accepts
        // everything isSpecialType accepts plus whatever isTestAllowed accepts.
        return (type > 0 && IpUtils.highBits15(type) == 0 && type == 0x36) ||
                IpUtils.midBits10(type) == 0x66 ||
                isSpecialId(type) ||
                isTestAllowed(type) ||
                isSpecialPair(type)
    }

    /**
     * 判断是否为指定型号或满足字段条件,测试版额外允许一个型号
     */
    @JvmStatic
    fun isTestAllowed(type: Int): Boolean {
        val isB1Discover = type == 0x6f0101
        val isC2Discover = type == 0x730101
        val discoverFilter = IpUtils.midBits10(type) == 0x04 &&
                IpUtils.highBits15(type) == UploadSelectPathFragmentArgs.DeviceKind.kindForTestAllowed() &&
                IpUtils.lowBits6(type) >= 0x03
        // Because && binds tighter than ||, 0x640081 is accepted only when BuildConfig.isTestOnly
        // is true, while the other three cases ignore that flag.
        return isB1Discover || isC2Discover || discoverFilter || BuildConfig.isTestOnly && type == 0x640081
    }

    /**
     * 判断是否为主要类型
     */
    @JvmStatic
    fun isPrimaryType(type: Int): Boolean {
        return (type > 0 && IpUtils.highBits15(type) == 0 &&
                type == 0x36) || IpUtils.midBits10(type) == 0x66
    }

    /**
     * 判断是否为附加类型
     */
    @JvmStatic
    fun isExtraType(deviceType: Int): Boolean {
        // Each listed value must also give midBits10 equal to 0x66; neither isSpecialType nor
        // isCompatible calls this check.
        return deviceType > 0 && IpUtils.midBits10(deviceType) == 0x66 &&
                (deviceType == 0x31981 || deviceType == 0x31982 ||
                        deviceType == 0x6a1981 ||
                        deviceType == 0x11981 || deviceType == 0x11982)
    }

    /**
     * 是否为特殊设备id
     */
    @JvmStatic
    fun isSpecialId(id: Int): Boolean {
        return id == 0x21a41 ||
                id == 0x21a44 || id == 0x21a46 ||
                id == 0x21a42 || id == 0x721a41
    }

    /**
     * 是否设置了第16位标志
     */
    @JvmStatic
    fun hasFlag16(id: Int): Boolean {
        // 1 shl 16 is 0x10000, so 0x10000 gives true, while 0 or any negative code gives false
        // even when that bit is set.
        return id > 0 && (id and (1 shl 16)) != 0
    }

    /**
     * 是否为特殊类型组合
     */
    @JvmStatic
    fun isSpecialPair(deviceType: Int): Boolean {
        return deviceType == 0x21a48 || deviceType == 0x21a49
    }
}
