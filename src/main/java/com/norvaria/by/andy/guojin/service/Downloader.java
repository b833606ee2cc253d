/*
 * Downloads the resource at a URL into a file under SDdownload/DOC/ on external storage, named
 * after the URL text following its last slash. DownLoadFile returns that File after the whole body
 * is copied, or null if the URL is malformed or any I/O step throws; exceptions are only printed.
 */
package com.norvaria.by.andy.guojin.service;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

    public static File DownLoadFile(String urlstr) {
        InputStream input = null;
        RandomAccessFile savedfile = null;
        File file=null;
        try
        {
            URL url = new URL(urlstr);
            URLConnection connection = url.openConnection();
            connection.connect();
            // 下载文件

            input = new BufferedInputStream(connection.getInputStream());
            // For example, a URL ending in "/files/report.pdf" gives the name "report.pdf".
            String filename = urlstr.substring(urlstr.lastIndexOf("/") + 1); // 获取文件名
            String pathName= Environment.getExternalStorageDirectory().toString() + "/SDdownload/DOC/";
            File fileDir = new File(pathName);
            File f = new File(pathName + filename);
            if (!fileDir.exists())
            {
                fileDir.mkdirs();

            }
            if (!f.exists())
            {
                f.createNewFile();
            }

            byte[] bytes=new byte[1024];
            int len;
            savedfile=new RandomAccessFile(f,"rwd");
            // Truncating first means an older, longer file of the same name is fully replaced
            // instead of keeping stale trailing bytes; "rwd" mode writes each chunk's content
            // through to storage.
            savedfile.setLength(0);
            while ((len=input.read(bytes,0,bytes.length))!=-1)
            {
                savedfile.write(bytes,0,len);
            }
            input.close();
            savedfile.close();
            // Set only after the copy and both closes succeed, so any exception leaves the method
            // returning null.
            file=f;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { if (input != null) input.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (savedfile != null) savedfile.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        return file;
    }
}
