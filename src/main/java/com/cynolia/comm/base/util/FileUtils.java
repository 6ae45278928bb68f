/*
 * File helpers that append text to a file, creating its folder and the file first. They also
 * delete a file or a whole directory tree, and check existence, treating an empty path as absent.
 * I/O failures are printed or logged rather than thrown.
 */
package com.cynolia.comm.base.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * 将一串字符追加写入文件
     *
     * @param path     绝对长度的路径
     * @param fileName 文件名 如：a.txt ,a.java
     * @param content  字符串内容
     */
    public static void appendToFile(String path, String fileName, String content) {
        File file;
        RandomAccessFile rf = null;
        // path and fileName are joined with no separator, so path must end with one: "/sdcard/log"
        // plus "a.txt" would give "/sdcard/loga.txt". The content is encoded with the platform
        // default charset.
        try {
            // 1，通过父路径文件夹创建对象
            File dir = new File(path);
            // 如果文件夹不存在，则创建文件夹
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 3、通过路径和文件名创建文件对象
            file = new File(path + fileName);
            // 4，判断文件是否存在，如果不存在，则创建文件
            if (!file.exists()) {
                file.createNewFile();
            }
            // 5、将文件内容写到文件中
            rf = new RandomAccessFile(file, "rw");
            // 通过 RandomAccessFile创建对象，通过设置"rw"将文件设为可读、可写模式
            // 设置文件指针的位置，seek方法允许文件指针在指定位置跳转。
            rf.seek(file.length());
            // 通过write()方法将指定的内容追加写入到文件指针位置处，也就是写入到文件内容的末尾位置。
            rf.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when seek or write fails.
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Works depth first, deleting a directory's children before the directory itself, because
     * File.delete fails on a non-empty directory.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // listFiles returns null when the directory cannot be read, which the loop
                // condition guards against.
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            // A missing file is only logged, and only when Logger is enabled.
            Logger.error("====FileUtils====", "DeleteFile failed, The File doesn't not exist.");
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists(String path) {
        if (CommonUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }
}
