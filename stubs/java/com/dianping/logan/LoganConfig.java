// Stand-in for Logan (com.dianping.logan, not served by any registry): where log files go, how long
// they are kept, and the AES key/IV they are encrypted with.
package com.dianping.logan;

public class LoganConfig {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Stored but never read in this stub; Logan keeps its memory-mapped cache in this directory.
     */
    final String cachePath;
    final String path;
    final long keepMillis;
    final byte[] encryptKey16;
    final byte[] encryptIv16;

    private LoganConfig(Builder builder) {
        cachePath = builder.cachePath;
        path = builder.path;
        keepMillis = builder.day * DAY;
        encryptKey16 = builder.encryptKey16;
        encryptIv16 = builder.encryptIv16;
    }

    public static final class Builder {
        private String cachePath;
        private String path;
        private long day = 7;
        private byte[] encryptKey16;
        private byte[] encryptIv16;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /** 日志保留天数 */
        public Builder setDay(long day) {
            this.day = day;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            this.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            this.encryptIv16 = iv;
            return this;
        }

        public LoganConfig build() {
            if (path == null || encryptKey16 == null || encryptKey16.length != 16
                    || encryptIv16 == null || encryptIv16.length != 16) {
                throw new IllegalArgumentException("Logan needs a log path and a 16-byte key and IV");
            }
            return new LoganConfig(this);
        }
    }
}
