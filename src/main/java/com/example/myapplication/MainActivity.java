/*
 * Lists the entries of a GPIO folder in a spinner and lets buttons write "1" or "0" to the chosen
 * entry's file or read its first character. getFileName fills two parallel lists before the
 * adapter is built. The spinner listener sets gpioName and targetGpio from one index and reports
 * whether that file can be read and written. myClick then acts on whatever targetGpio holds.
 */
package com.example.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    FileWriter  writer;
    FileReader  reader;
    List<String> nameList = new ArrayList<>();
    List<String> pathList = new ArrayList<>();
    String gpioName;
    String targetGpio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the adapter is created, because the adapter wraps nameList; if the
        // folder listing is empty, the spinner stays empty and targetGpio stays null.
        getFileName();
        //声明一个适配器,用于将文件名填入Spinner中
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.item,nameList);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        //设置选中事件
        spinner.setOnItemSelectedListener( new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes both lists, since getFileName appended to them in the same
                // loop.
                gpioName = nameList.get(position);
                targetGpio =pathList.get(position);
                System.out.println("选中目标：" + targetGpio);
                File  tar = new File(targetGpio);
                // The check only drives the toast; myClick still tries to write or read even when
                // this reports not writable.
                if (tar.isFile() && tar.canWrite() && tar.canRead()) {
                    System.out.println("当前目标可读写");
                    Toast.makeText(getApplicationContext(), gpioName + "可读写", Toast.LENGTH_SHORT).show();
                }else {
                    System.out.println("当前目标不可读写");
                    Toast.makeText(getApplicationContext(), gpioName + "不可读写", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void myClick(View view) {
        // Null only when getFileName found no entries, so no file is opened.
        if (targetGpio == null) return;
        try {
            switch (view.getId()) {
                case R.id.button1:
                    // FileWriter without append truncates the file, so each press leaves exactly
                    // one character in it.
                    writer = new FileWriter(targetGpio);
                    writer.write("1");//输入为字符
                    writer.close();
                    Toast.makeText(getApplicationContext(), gpioName + "拉高", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.button2:
                    writer = new FileWriter(targetGpio);
                    writer.write("0");
                    writer.close();
                    Toast.makeText(getApplicationContext(), gpioName + "拉低", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.button3:
                    char[] chars = new char[10];
                    reader = new FileReader(targetGpio);
                    reader.read(chars);//单个数据为数字
                    reader.close();
                    System.out.println("读取" + chars[0] + chars[1]);
                    Toast.makeText(getApplicationContext(), gpioName + "状态为 " + chars[0], Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills nameList and pathList from the folder that the rp_gpio property names
     * (/proc/rp_gpio/ by default) in the same order, so one index refers to
     * the same entry in both lists.
     */
    void getFileName() {
        File    gpios = new File(System.getProperty("rp_gpio", "/proc/rp_gpio/"));
        File[]    files  = gpios.listFiles();
        // listFiles returns null when the path is not a readable folder, leaving both lists empty.
        if (files == null || files.length == 0) return;

        for (int idx = 0; idx < files.length; idx++) {
            nameList.add(files[idx].getName());
            pathList.add(files[idx].getPath());
        }
        // Preselects the first entry so the buttons work before any selection event arrives.
        targetGpio = pathList.get(0);
        gpioName = nameList.get(0);
    }
}
