/*
 * Scans for nearby Bluetooth devices for ten seconds and returns what it found to the activity
 * that started it. onCreate gets the adapter, checkPermissions asks for any missing runtime
 * permissions, and startBluetoothScan either asks the user to turn Bluetooth on or starts
 * discovery. A broadcast receiver fills a list adapter with one "name\naddress" entry per device.
 * A delayed task then stops discovery and copies the list into the result Intent under
 * "bluetooth_info" before finishing. If the scan never reaches that task, no result is set, so the
 * caller receives Android's default RESULT_CANCELED.
 */
package com.renrirex.qdgandroid.custom;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrirex.qdgandroid.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备扫描，扫描结果通过 "bluetooth_info" 返回给调用方
 */
public class BluetoothScanActivity extends AppCompatActivity {

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 2;
    private static final int REQUEST_BLUETOOTH_SCAN_PERMISSION = 3;
    private static final int REQUEST_BLUETOOTH_CONNECT_PERMISSION = 4;
    private static final String TAG = "BluetoothScanActivity";

    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> arrayAdapter;

    private ListView listViewDevices;
    private TextView textViewStatus;

    /**
     * MAC addresses already shown in the current scan. It drops repeated ACTION_FOUND broadcasts
     * for the same device and is cleared at the start of each scan.
     */
    private Set<String> discoveredDevices;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_scan);
        listViewDevices = findViewById(R.id.listViewDevices);
        textViewStatus = findViewById(R.id.textViewStatus);
        discoveredDevices = new HashSet<>();

        // 初始化蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // With no adapter, nothing is registered and receiver stays null, so onDestroy skips
        // unregistering.
        if (bluetoothAdapter == null) {
            textViewStatus.setText("设备不支持蓝牙");
            return;
        }

        checkPermissions();
    }

    private void checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        // Fine location is always checked, while BLUETOOTH_SCAN and BLUETOOTH_CONNECT are checked
        // only on Android 12 and above.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            // All missing permissions go out in one request under REQUEST_LOCATION_PERMISSION,
            // which is the only request code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[0]), REQUEST_LOCATION_PERMISSION);
        } else {
            startBluetoothScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            boolean allPermissionsGranted = true;
            // One denial fails the whole set. An empty grantResults array leaves the flag true, so
            // the scan starts.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                startBluetoothScan();
            } else {
                textViewStatus.setText("权限被拒绝，无法扫描蓝牙设备");
                Log.e(TAG, "必要的权限被拒绝");
            }
        }
    }

    private void startBluetoothScan() {
        // If Bluetooth is off, this asks the user to enable it. onActivityResult calls this method
        // again on RESULT_OK, and that second pass takes the scanning branch.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // BLUETOOTH_CONNECT 仅在 Android 12 及以上存在
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Returns without prompting and without changing the status text, so the screen
                // stays as it was.
                return;
            }
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // 清除之前搜索到的设备集合
            discoveredDevices.clear();

            // 创建 BroadcastReceiver
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        // 找到设备时，添加到列表
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        String deviceName = device.getName();
                        String deviceAddress = device.getAddress();

                        // 检查设备是否已经在集合中，如果没有则添加（没有名称的设备显示为"未知设备"）
                        if (!discoveredDevices.contains(deviceAddress)) {
                            discoveredDevices.add(deviceAddress);
                            String deviceInfo = (deviceName == null || deviceName.isEmpty()) ? "未知设备" : deviceName;
                            deviceInfo += "\n" + deviceAddress;
                            arrayAdapter.add(deviceInfo);
                        }
                    }
                }
            };

            // 注册 BroadcastReceiver
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(receiver, filter);

            // Broadcasts reach the receiver on the main thread after this method returns, so the
            // adapter exists before the first ACTION_FOUND is handled.
            arrayAdapter = new ArrayAdapter<>(BluetoothScanActivity.this, android.R.layout.simple_list_item_1);
            listViewDevices.setAdapter(arrayAdapter);

            // 开始搜索蓝牙设备
            bluetoothAdapter.startDiscovery();
            textViewStatus.setText("正在扫描蓝牙设备...");

            // Android 12 及以上再注册一次，额外监听蓝牙状态变化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Registers the same receiver again with a filter that also includes
                // ACTION_STATE_CHANGED. onReceive ignores every action except ACTION_FOUND.
                IntentFilter filter1 = new IntentFilter();
                filter1.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                filter1.addAction(BluetoothDevice.ACTION_FOUND);
                registerReceiver(receiver, filter1);
            }

            // 10秒后停止扫描
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.cancelDiscovery();
                    // 将收集到的蓝牙信息设置为 Activity 的返回结果
                    ArrayList<String> bluetoothInfoList = new ArrayList<>(BluetoothScanActivity.this.arrayAdapter.getCount());
                    for (int i = 0; i < BluetoothScanActivity.this.arrayAdapter.getCount(); i++) {
                        bluetoothInfoList.add(BluetoothScanActivity.this.arrayAdapter.getItem(i));
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putStringArrayListExtra("bluetooth_info", bluetoothInfoList);
                    setResult(RESULT_OK, resultIntent);
                    textViewStatus.setText("扫描完成");
                    finish(); // 结束 BluetoothScanActivity
                }
            }, 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user declines to enable Bluetooth, the activity stays open with a message and
        // sets no result.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                startBluetoothScan();
            } else {
                textViewStatus.setText("蓝牙未启用，无法扫描设备");
                Log.e(TAG, "蓝牙未启用");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
