/*
 * Static helpers for text files, saving bitmaps as JPEG, and deleting files or whole directory
 * trees. Errors are caught, so callers get an empty string or false instead of an exception.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

public class file_tool{
    //根据文档路径读取文档文字内容,在此主要用于读取字符型文件
    public static String get_word_by_path(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline follows every line, including the last, so a one-line file "abc" reads
                // back as "abc\n". Any failure, such as a missing file, returns an empty string.
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString();
        }catch (Exception e){
            return "";

        }
    }
    //将文字类型内容存入文档，在此主要用于存入字符型内容到文档中
    public static void save_word_to_path(String path,String word,boolean is_append){
        // is_append true adds to the end of the file; false replaces its content.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path,is_append))) {
            writer.write(word);
            writer.flush();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    //将下载的图片资源存入指定文件夹
    public static boolean down_img_to_path(Bitmap bmp,String path,String name){
        try (FileOutputStream fos = new FileOutputStream(path + File.separator + name)) {
            // Saved as JPEG at quality 50, whatever the file name's extension.
            bmp.compress(Bitmap.CompressFormat.JPEG,50,fos);
            fos.flush();
            // The bitmap is recycled once written, so the caller must not draw or reuse it after a
            // true result.
            bmp.recycle();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean delete(String path){//根据删除的具体路径来删除文件或者目录
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        else {
            if (file.isFile()){
                return delete_file(path);
            }
            else {
                return delete_directory(path);
            }
        }
    }

    public static boolean delete_file(String path) {//根据文件路径删除文件
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static boolean delete_directory(String path) {//根据文件夹路径删除文件夹
        // A trailing separator is added so the folder path has one fixed form before listing.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path);
        if (!file.exists()||!file.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = file.listFiles();
        // Walks the folder depth-first, deleting files and recursing into subfolders. It stops at
        // the first failure, so some entries may already be gone when it returns false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = delete_file(files[i].getAbsolutePath());
                if (!flag) break;
            }
            else if (files[i].isDirectory()) {
                flag = delete_directory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // The folder itself is deleted only after all of its contents were removed, since
        // File.delete fails on a non-empty directory.
        if (!flag) return false;
        if (file.delete()) {
            return true;
        }
        else {
            return false;
        }
    }

}
