/*
 * Keeps one device UIN in two places: a preference under "md5|kgame" and an AES-encrypted file on
 * external storage. Either copy is restored from the other. getDeviceUin prefers the preference,
 * falls back to the file, and generates a new value only when both are empty; removeDeviceUin
 * clears both. Each step posts an opcode through TestinUtlis.postTestin, and every ReadUserData
 * call posts "4".
 */
package com.xf.login.utlis;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.xf.login.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

public class XfUserDataUtlis {
    private static String FILE_NAME = "XfGameUserData";


    public static String getDeviceUin(Context mContext) {
        String deviceUin;
        // When the preference is set, its value wins even if the file holds a different UIN. The
        // file is written only when it reads back empty.
        if (SPUtils.contains(mContext,"md5|kgame")){
                deviceUin = "" + SPUtils.get(mContext, "md5|kgame", "");
                TestinUtlis.postTestin(mContext,deviceUin,"3");
                if (TextUtils.isEmpty(ReadUserData(mContext))) {
                    WriteUserData(mContext,deviceUin);
                }
           }else {
                if (TextUtils.isEmpty(ReadUserData(mContext))) {
                    // A new UIN is the MD5 of the device id plus the current epoch milliseconds,
                    // so repeated generation yields different values. It is stored in the
                    // preference first, then in the file.
                    deviceUin = MD5Utlis.MD5(Constant.DEVICEID(mContext) + String.valueOf(new Date().getTime()));
                    TestinUtlis.postTestin(mContext,deviceUin,"0");
                    SPUtils.put(mContext, "md5|kgame", deviceUin);
                    TestinUtlis.postTestin(mContext,deviceUin,"1");
                    WriteUserData(mContext,deviceUin);
                } else {
                    // Reads the file a second time, posting "4" again, and copies the value into
                    // the preference.
                    deviceUin = ReadUserData(mContext);
                    SPUtils.put(mContext, "md5|kgame", deviceUin);
                    TestinUtlis.postTestin(mContext,deviceUin,"5");
                }
            }

           return deviceUin;
        }


    public static void removeDeviceUin(Context mContext){

        TestinUtlis.postTestin(mContext,""+ SPUtils.get(mContext, "md5|kgame", ""),"6");
        SPUtils.remove(mContext,"md5|kgame");
        TestinUtlis.postTestin(mContext,ReadUserData(mContext),"7");

        // This is the same path WriteUserData and ReadUserData build:
        // root/XfGame/APPID/PACKAGEID/XfGameUserData.
        File file = new File(getSDPath() + "/XfGame/" + Constant.APPID + "/" + Constant.PACKAGEID + "/" + FILE_NAME);
        if (file.exists() && file.isFile()){
            file.delete();
        }

    }

    private static void WriteUserData(Context mContext,String msg) {

        // Parent directories are created first, and the old file is deleted so the new ciphertext
        // replaces it whole. Opcode "2" is posted only if no IOException was thrown.
        File file = new File(getSDPath() + "/XfGame/" + Constant.APPID + "/" + Constant.PACKAGEID + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File mFile = new File(getSDPath() + "/XfGame/" + Constant.APPID + "/" + Constant.PACKAGEID + "/" + FILE_NAME);
        if (mFile.exists()) {
            mFile.delete();
        }
        try {
            mFile.createNewFile();
            FileOutputStream outStream = new FileOutputStream(mFile);
            outStream.write(AESUtils3.encrypt(msg).getBytes());
            outStream.close();
            TestinUtlis.postTestin(mContext, msg, "2");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String ReadUserData(Context mContext) {
        String result = "";
        try {
            FileReader fr = new FileReader(getSDPath() + "/XfGame/" + Constant.APPID + "/" + Constant.PACKAGEID + "/" + FILE_NAME);

            BufferedReader r = new BufferedReader(fr);
            // Only the first line is decrypted. When the file is missing, the result stays "" and
            // is still posted with "4".
            result = AESUtils3.decrypt(r.readLine());
            r.close();
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        TestinUtlis.postTestin(mContext,result,"4");
        return result;
    }

    private static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        // When storage is not mounted the root is "", so paths start at "/XfGame".
        return (sdDir == null) ? "" : sdDir.toString();
    }
}
