/*
 * File helpers around one app folder at the root of external storage: they build paths in it,
 * create generated or explicitly named files, write UTF-8 text, delete files and save or shrink
 * images. getFileDir is the shared entry point and creates the folder on demand, so every path
 * helper also makes the folder as a side effect. Image helpers decode a file at reduced size via
 * calculateInSampleSize, then recompress as JPEG into a file or a Base64 string. Two helpers hand
 * files to the platform: a PDF viewer chooser and a MIME type lookup.
 */
package com.elvario.taoanservice.management.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileTool {

    //判断SD卡是否存在;
    public static boolean hasSdcard() {
        // Only the fully mounted state counts; read-only or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the bitmap as JPEG into a new file from makeFile; quality is the JPEG quality from 0
     * to 100.
     */
    public static File bitmapSaveToFile(Bitmap bitmap, int quality) throws IOException {
        File file = FileTool.makeFile();
        FileOutputStream b = null;
        b = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, b);
        return file;
    }


    /**
     * Name of the app folder directly under the external storage root.
     */
    public static final String DIR_NAME = "淘安服务_管理端";

    /**
     * Builds the path only and does not create the file, though getFileDir creates the folder.
     */
    public static String getFilePath(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFileDir())
                .append(File.separator)
                .append(fileName);
        return sb.toString();
    }

    /**
     * mkdir makes just this one level, relying on the external storage root already existing.
     */
    public static File getFileDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory())
                .append(File.separator)
                .append(DIR_NAME);
        File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * A missing file is silently ignored.
     */
    public static void deleteFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFileDir())
                .append(File.separator)
                .append(fileName);
        File file = new File(sb.toString());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The name is a freshly generated IDHelper id with a .jpg suffix; createNewFile leaves an
     * empty file on disk.
     */
    public static File makeFile() throws IOException {
        StringBuilder sb = new StringBuilder();
        String fileName = IDHelper.toString(IDHelper.generateNew());
        sb.append(getFileDir())
                .append(File.separator)
                .append(fileName + ".jpg");
        File file = new File(sb.toString());
        file.createNewFile();
        return file;
    }

    /**
     * Any existing file of this name is deleted first, so the returned file starts empty rather
     * than holding old content.
     */
    public static File makeFile2(String newFileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(getFileDir())
                .append(File.separator)
                .append(newFileName);
        File file = new File(sb.toString());
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * Same as makeFile but with an .mp4 suffix.
     */
    public static File makeVideoFile() throws IOException {
        StringBuilder sb = new StringBuilder();
        String fileName = IDHelper.toString(IDHelper.generateNew());
        sb.append(getFileDir())
                .append(File.separator)
                .append(fileName + ".mp4");
        File file = new File(sb.toString());
        file.createNewFile();
        return file;
    }


    /**
     * Null or empty text skips the write entirely, leaving the file untouched. An IOException
     * while writing is only printed, but one thrown by close reaches the caller.
     */
    public static void writeLocalStrTwo(String txt, File file) throws IOException {

        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        try {
            if (txt != null && !"".equals(txt)) {
                fos = new FileOutputStream(file);
                osw = new OutputStreamWriter(fos, "UTF-8");
                osw.write(txt);
                osw.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes fos; the second close on a FileOutputStream has no
            // further effect.
            if (osw != null)
                osw.close();
            if (fos != null)
                fos.close();
        }
    }

    /**
     * If makeFile2 fails, the error is only printed and nothing is written.
     */
    public static void writeFile(String content, String fileName) {
        File file = null;
        try {
            file = makeFile2(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // When content is null or empty, the file stays as the empty one makeFile2 just
            // created.
            writeLocalStrTwo(content, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser of apps that view PDFs, using a file URI built from the given path.
     */
    public static void openPdfFile(Activity context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, "application/pdf");
        Intent chooser = Intent.createChooser(intent, "选择应用打开");
        context.startActivity(chooser);
    }

    /**
     * Returns null when the extension is missing or unknown; a file ending in .pdf, for example,
     * yields application/pdf.
     */
    public static String getFileType(File file) {

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        //根据URL中后缀名获取扩展名
        String type = mime.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        return mime.getMimeTypeFromExtension(type);
    }


    /**
     * 计算图片的缩放值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 获取图片原始的宽度和高度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // options must come from a bounds-only decode. Example with outWidth 3000, outHeight 4000
        // and the 480 by 800 target: heightRatio is 5, widthRatio rounds 6.25 to 6, and the
        // smaller, 5, is returned. If both sides already fit the target, 1 is kept.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }



    /**
     * 压缩图片大小和质量
     */
    public static Bitmap getSmallBitmap(String pathName) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当为true的时候,不为图片分配内存空间,但可以获得图片的宽高等参数
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 计算图片缩放比例
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Must be reset, or the second decode would again return only bounds and no pixels.
        options.inJustDecodeBounds = false;
        // 创建内存空间,存储图片.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;

    }

    /**
     * 压缩图片大小和质量并返回字符串
     */
    public static String bitmapToString(String pathName) {

        // Null if the file cannot be decoded; then there is no string either.
        Bitmap bitmap = getSmallBitmap(pathName);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);  //30为质量压缩比例
        byte[] byteContent = baos.toByteArray();
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(byteContent, Base64.NO_WRAP);

    }
}
