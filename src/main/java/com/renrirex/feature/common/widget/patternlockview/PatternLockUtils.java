/*
 * Turns a pattern drawn on a PatternLockView into a string of dot indices, and into an MD5 hex
 * digest of that string. This lets a pattern be stored or compared without keeping the Dot list.
 */
package com.renrirex.feature.common.widget.patternlockview;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势密码工具：把手势转换成字符串 / MD5
 */
public class PatternLockUtils {

    private PatternLockUtils() {
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    /**
     * 每个点记为其序号（行 * 点数 + 列），依次拼接，例如 3x3 的 "0124"
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // Index = row * dotCount + column; on a 3x3 grid, dot (1, 2) appends 5.
            sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }

    /**
     * 手势字符串的 MD5（32 位小写十六进制）
     */
    public static String patternToMD5(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(patternToString(patternLockView, pattern).getBytes(StandardCharsets.UTF_8));
            // The positive BigInteger drops leading zeros, so a digest whose first nibble is 0
            // gives 31 hex digits; the loop pads back to 32.
            StringBuilder hash = new StringBuilder(new BigInteger(1, digest).toString(16));
            while (hash.length() < 32) {
                hash.insert(0, "0");
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
