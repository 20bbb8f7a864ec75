/*
 * Fetches data by HTTP GET or from local storage, and either copies it into a file under
 * FileUtil's root or returns it as a string. Every method catches and prints its own errors, so a
 * failure shows up only as a null stream, an empty string or false.
 */
package com.norrotra.update;

import com.norrotra.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHelper {

    /**
     * True only when the URL answered 200 and FileUtil wrote the whole file; fileName is relative
     * to FileUtil's root.
     */
    public static boolean CopyNetToSDCard(String url, String fileName) {
        try {
            InputStream input = getInputStreamFromUrl(url);
            if(input != null){
                File file = FileUtil.write2SDFromInput(fileName, input);
                input.close();
                return file != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAssetsFile(String fileName){
        String content = "";
        try {
            InputStream input = Global.activity.getAssets().open("manifest.json");
            content = readInputStreamToStr(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Unlike the FileUtil methods, pathName is a full path, not one relative to the root.
     */
    public static String getSDCardFile(String pathName) {
        String content = "";
        try {
            InputStream input = new FileInputStream(pathName);
            content = readInputStreamToStr(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static String getJsonContent(String url) {
        String content = "";
        try {
            InputStream input = getInputStreamFromUrl(url);
            if( input != null ){
                content = readInputStreamToStr(input);
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Bytes are decoded with the platform default charset. If a read fails, everything already
     * read is dropped and "" is returned.
     */
    private static String readInputStreamToStr( InputStream input ){
        String content = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            while ((length = input.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }

            content = new String(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Errors and any status other than 200 are caught here and come back as null rather than as an
     * exception, so callers must check for null.
     */
    public static InputStream getInputStreamFromUrl(String url) throws IOException {
        InputStream input = null;
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection)urlObj.openConnection();
            // Connect and read each wait at most 30 seconds; the values are in milliseconds.
            urlConn.setConnectTimeout(30000);
            urlConn.setReadTimeout(30000);
            urlConn.setRequestMethod("GET");
            if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                input = urlConn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }
}
