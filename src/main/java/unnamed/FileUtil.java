/*
 * Reads and writes whole text files, either from the app's assets or from ordinary paths, and
 * keeps one SDK text file under the app's internal files directory. A path that starts with the
 * android_asset file URL prefix is read through the asset manager with the prefix removed; any
 * other path is opened as a plain file. Read methods log any failure and return null, while write
 * methods report success as a boolean.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * Joins the parts with a slash, so the result is the files directory followed by
     * qnSDK/sdk.txt.
     */
    public static String sdkFilePath(Context context){
        return context.getFilesDir() + "/qnSDK/sdk.txt";
    }

    /**
     * 读取assets目录下的文件
     * @param context 上下文对象
     * @param fileName 文件名，参数应在assets目录下
     * @return 返回文件的文本内容,出错时返回null
     */
    public static String  readAssetText(Context context, String fileName){
        try {
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader reader =  new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder stringBuilder = new StringBuilder();
            String lineString;
            // readLine drops line terminators and nothing is added between lines, so "a\nb" comes
            // back as "ab".
            while (  (lineString = bufferedReader.readLine()) != null ){
                stringBuilder.append(lineString);
            }

            // Closing the reader also closes the asset stream it wraps; when an exception is
            // thrown, neither is closed here.
            reader.close();
            return stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("读取assets目录下文件数据异常:" + e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * 读取指定地址的文件
     * @param file 文件对象
     * @return  返回文件的文本内容,出错时返回null
     */
    public static String  readFileText(File file){
        try {
            // A missing or unreadable file returns null without logging, unlike an exception
            // raised while reading.
            if(file.exists() && file.canRead()){
                BufferedReader reader =  new BufferedReader(new FileReader(file));
                StringBuilder stringBuilder = new StringBuilder();
                String lineString;
                while (  (lineString = reader.readLine()) != null ){
                    stringBuilder.append(lineString);
                }

                reader.close();
                return stringBuilder.toString();
            }
            else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("读取指定地址的文件数据异常:" + e.getLocalizedMessage());
        }

        return null;
    }


    public static boolean  isAssetUrl(String url) {
        return url != null && url.startsWith("file:///android_asset/");
    }


    /**
     * 把字符串写入指定的文件。没有文件自动创建文件目录
     * @param stringData 文件内容
     * @param targetFilePath 目标文件地址
     * @return 成功返回true
     */
    public static boolean writeFileText(String stringData, String targetFilePath){

        File file = new File(targetFilePath);

        boolean success =false;

        try {
            if(!file.exists()){
                // Creates any missing parent directories before the file itself, so a new nested
                // path can be written in one call.
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }

            // Opening the stream truncates an existing file, so the new text replaces the old
            // content rather than being appended to it.
            FileOutputStream outputStream = new FileOutputStream(file);
            // getBytes with no argument encodes the text in the platform default charset.
            outputStream.write(stringData.getBytes());
            outputStream.close();

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("写数据到指定的文件异常:" + e.getLocalizedMessage());
        }
        return success;
    }

    public static boolean sdkFileExists(Context context){
        File file = new File( sdkFilePath(context));
        return canReadFile(file);
    }


    public static boolean assetExists(Context context, String filePath){

        if(isAssetUrl(filePath)){
            String[] array = filePath.split("/");
            String fileName = filePath.substring("file:///android_asset/".length());
            // Opening succeeds only if the asset exists, and the stream is closed at once because
            // only existence matters here.
            try {
                InputStream is = context.getAssets().open(fileName);
                if(is !=null){
                    is.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean canReadFile(File file){
        return file.exists() && file.canRead();
    }

    public static boolean sourceExists(Context context, String filePath){

        // Asset URLs are tried first; any other path, and an asset URL whose asset is absent,
        // falls through to a plain file check.
        if( FileUtil.assetExists(context, filePath)){
            return true;
        }

        File file = new File(filePath);
        if(FileUtil.canReadFile(file)){
            return true;
        }

        return false;
    }

    /**
     * 读取资源数据
     * @param context 上下文对象
     * @param filePath 文件路径
     * @return 返回的数据
     */
    public static String readSourceText(Context context, String filePath){
        String stringData =null;
        try {
            // A null path skips the asset branch and fails in the File constructor, and the catch
            // turns that failure into a null result.
            if(filePath!=null && filePath.startsWith("file:///android_asset/")){
                filePath = filePath.replace("file:///android_asset/", "");
                stringData = FileUtil.readAssetText(context, filePath);
            }
            else {
                File file = new File(filePath);
                stringData = FileUtil.readFileText(file);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.log("同步读取文件数据异常："+ e.getLocalizedMessage());
        }

        return stringData;
    }



    public static boolean writeSdkFile(Context context, String stringData){
        return FileUtil.writeFileText(stringData, sdkFilePath(context));
    }


}
