/*
 * Decodes log files made of framed records into plain text. Each record is a marker byte, a
 * four-byte length and that many bytes of AES-CBC ciphertext with no padding. The ciphertext is
 * decrypted with a fixed 16-byte key that also serves as the IV, then gunzipped and appended to
 * the target file. process walks the frames and hands each one to decryptAndAppendFile. The copy
 * methods are general stream helpers.
 */
package com.renrirex.xm.log;

import com.renrirex.xm.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LogProtocol {

    private static final String TAG = "LogProtocol";
    private static final String AES_ALGORITHM_TYPE = "AES/CBC/NoPadding";
    /**
     * buffer.get() returns a signed byte that is promoted to int before the comparison. This
     * marker is below 0x80, so it matches the byte as stored.
     */
    private static final char ENCRYPT_CONTENT_START = 0x01;
    /**
     * XLog hands these same bytes to Logan as both key and IV, which is why files written there
     * can be read back here.
     */
    public static final String LOG_ENCRYPT_KEY = "0123456789012345";


    /**
     * Returns true only if every framed record decrypts and unzips. Bytes between records that are
     * not the marker are skipped one at a time. On the first failure it returns false at once, and
     * anything already written stays in targetFile.
     */
    public static boolean process(File srcFile, File targetFile){
        try {

            ByteBuffer buffer = ByteBuffer.wrap(FileUtils.readFileByte(srcFile));
            FileOutputStream outputStream = new FileOutputStream(targetFile);
            while (buffer.hasRemaining()){

                //校验一组加密数据的开始符，不匹配则跳过该字节。
                if (buffer.get() == ENCRYPT_CONTENT_START){

                    //获取加密数据体长度
                    int len = buffer.getInt();
                    // len comes from the four bytes just read in big-endian order, ByteBuffer's
                    // default; for example, 00 00 01 00 gives 256. A negative len makes this
                    // allocation throw, and the outer catch turns that into false.
                    byte[] encryptByte = new byte[len];

                    // A length that runs past the end of the data cannot be read, so decoding
                    // stops with false.
                    if (tryGetEncryptContent(buffer, encryptByte)){
                        if (!decryptAndAppendFile(outputStream, encryptByte)){
                            //解密失败，直接返回，防止中间数据错乱
                            return false;
                        }
                    } else {
                        return false;
                    }

                }

            }
            outputStream.close();
            ((Buffer) buffer).clear();
        } catch (Exception e){
            XLog.e(TAG, "process", e);
            return false;
        }

        return true;

    }

    /**
     * Copies exactly encryptByte.length bytes. On underflow ByteBuffer transfers nothing and
     * leaves its position unchanged, and this method reports false.
     */
    private static boolean tryGetEncryptContent(ByteBuffer buffer, byte[] encryptByte){
        try {
            buffer.get(encryptByte);
        } catch (BufferUnderflowException exception){
            XLog.e(TAG, "tryGetEncryptContent", exception);
            return false;
        }
        return true;
    }

    /**
     * outputStream stays open so that later records append to it. Any exception is logged and
     * turns into a false result.
     */
    private static boolean decryptAndAppendFile(FileOutputStream outputStream, byte[] encryptByte){

        boolean decryptResult =  false;

        try {

            //用来初始化cipher的测试向量（iv），该向量不需要保密
            //自定义AES密钥。key要求为16bytes
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM_TYPE);
            // With NoPadding the ciphertext length must be a multiple of 16 bytes: 48 works, but
            // 50 makes doFinal throw.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LOG_ENCRYPT_KEY.getBytes(), "AES"), new IvParameterSpec(LOG_ENCRYPT_KEY.getBytes()));
            byte[] decryptByte = cipher.doFinal(encryptByte);

            //文件解压与写入
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(decryptByte);
            GZIPInputStream zipInputStream = new GZIPInputStream(byteInputStream);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until the gzip data ends. Corrupt gzip data throws, yet chunks
            // already written remain in the file.
            while ((len = zipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            decryptResult = true;

            byteInputStream.close();
            zipInputStream.close();
            outputStream.flush();

        } catch (Exception e){
            XLog.e(TAG, "decryptAndAppendFile", e);
        }

        return decryptResult;

    }

    /**
     * Returns the byte count, or -1 when more than Integer.MAX_VALUE bytes were copied and the
     * count would not fit an int.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copy(input, output, 4096);
    }

    public static long copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return copyLarge(input, output, new byte[bufferSize]);
    }

    /**
     * Reads until end of stream and returns the total number of bytes written. Neither stream is
     * closed here, so the caller owns both.
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
