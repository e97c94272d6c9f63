/*
 * Stands in for the vehicle (a device): the two-wheeler's Bluetooth LE controller that the app
 * scans for, connects to, verifies and commands. Test scope only: it
 * lives on Robolectric's Bluetooth shadows. It advertises to the adapter's LE scan callbacks; the
 * device's gatt-connection interceptor hands it each gatt the app opens to it, where it offers its
 * services, sees the app's writes through the gatt callback and notifies its frames back. Frames
 * go through EncodeUtil like the app's (a pass-through stand-in). The fixed 3-byte frames that are
 * not in the tree (learn request, refusal, alarms) are not sent.
 */
package com.mellavel.stubs.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ixreno.api.EncodeUtil;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Vehicle {
    public static final String ADDRESS = "44:A6:E5:00:00:01";
    public static final String NAME = "Bao Biao";

    static final UUID SERVICE = uuid("1000");
    static final UUID COMMAND = uuid("1001");
    static final UUID DATA = uuid("1002");
    static final UUID FW_VERSION = uuid("1003");
    static final UUID DUMP = uuid("1004");
    static final UUID INFO_SERVICE = uuid("1100");
    static final UUID INFO = uuid("1101");
    static final UUID CCCD = uuid("2902");
    static final UUID OAD_SERVICE = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    static final UUID OAD_IDENTIFY = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    static final UUID OAD_BLOCK = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
    /** PHY6202 OTA (com.ixreno.ble.phy.oad.OtaUuids): command, notify, data (the data only in OTA mode). */
    static final UUID PHY_SERVICE = UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123");
    static final UUID PHY_CMD = UUID.fromString("5833ff02-9b8b-5191-6142-22a4536ef123");
    static final UUID PHY_NOTIFY = UUID.fromString("5833ff03-9b8b-5191-6142-22a4536ef123");
    static final UUID PHY_DATA = UUID.fromString("5833ff04-9b8b-5191-6142-22a4536ef123");

    public final String address;
    /** The device name the phone sees (the advert keeps the vehicle's own). */
    public volatile String name = NAME;

    /** Firmware version in BCD (0x19 = 1.9): advert byte 16; from 0x27 on the 9-byte status frame is sent. */
    public volatile int version = 0x19;
    /** Advert byte 17; 0xDD is sent there instead while alarming. */
    public volatile int power = 80;
    public volatile boolean alarming;

    /** Status frame values: speed, flag byte, voltage in V, current byte (0x0F = alarm), temperature, distance, riding time. */
    public volatile int speed;
    public volatile int flags;
    public volatile int voltage = 64;
    public volatile int current;
    public volatile int temperature = 25;
    public volatile int distance;
    public volatile long elapsedMs;
    public volatile int sequence;
    /** A status frame every second while verified. */
    public volatile boolean reporting = true;

    /** Settings frame values (0x43). */
    public volatile int nominalVoltage = 60;
    public volatile int wheel = 16;
    public volatile int calibration = 10;
    public volatile int chargeCount;
    public volatile int underFillCount;
    public volatile int overChargeCount;
    public volatile int maxSpeed = 100;
    public volatile int maxStartCurrent = 100;
    /** b2 noChargeBoost, b1 noChargeGoing, b0 rideMode. */
    public volatile int modeBits = 7;
    public volatile int batteryCapacity = 20;
    public volatile int rangeCalibration;
    /** Controller type answered to the settings query: C6 01 05 (cloud anti-theft) or C6 01 04. */
    public volatile boolean cloudController = true;
    /** Voltages of the last charge, dumped on 0x1004 as raw samples. */
    public final List<Double> chargeVolts = new CopyOnWriteArrayList<Double>();

    /** What the commands set. */
    public volatile boolean armed;
    public volatile boolean silent;
    public volatile boolean started;
    public volatile boolean seatOpen;
    public volatile boolean autoArm;
    /** Induction sensitivity; 0 = off. */
    public volatile int induction;
    public volatile int finds;
    public volatile boolean verified;

    /** Firmware image the device runs (TI OAD A/B) and the blocks of an update received so far. */
    public volatile boolean imageB;
    public volatile int oadBlocksReceived;
    private int oadBlocks;
    private boolean oadImageB;
    /** PHY6202 OTA: the partitions taken ("index flashAddr size crc ok|bad"); in OTA mode (MAC + 1), the vehicle it stands for. */
    public final List<String> phyPartitions = new CopyOnWriteArrayList<String>();
    private final Vehicle parent;
    private int phyPartitionsDue;
    private byte[] phyHeader;
    private java.io.ByteArrayOutputStream phyData;

    private final List<String> commands = new CopyOnWriteArrayList<String>();
    /** Client configurations the phone turned on; kept across its connections, as for a bonded phone. */
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private final EncodeUtil codec = new EncodeUtil();
    private final Timer radio = new Timer("vehicle", true);
    private volatile boolean inRange;
    private TimerTask ticker;
    private volatile Link link;

    public Vehicle() {
        this(ADDRESS);
    }

    public Vehicle(String address) {
        this(address, null);
    }

    private Vehicle(String address, Vehicle parent) {
        this.address = address;
        this.parent = parent;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    private BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /**
     * Switches the vehicle on near the phone: it advertises every second, takes the gatts the app
     * opens to it and connects those already waiting.
     */
    public void putInRange() {
        inRange = true;
        shadowOf(device()).setName(name);
        shadowOf(device()).setGattConnectionInterceptor(new Interceptor());
        if (ticker == null) {
            ticker = new TimerTask() {
                @Override
                public void run() {
                    try {
                        tick();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
            radio.schedule(ticker, 0, 1000);
        }
        for (BluetoothGatt gatt : shadowOf(device()).getBluetoothGatts()) {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            if (!shadow.isClosed() && !shadow.isConnected()) {
                take(gatt);
            }
        }
    }

    /** A gatt the app opened to this vehicle: its services are offered there and the link comes up shortly after, while in range. */
    private void take(final BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        if (!(shadow.getGattCallback() instanceof Link)) {
            Link l = new Link(gatt, shadow.getGattCallback(), offer(shadow, parent != null));
            if (parent == null) {
                l.characteristics.get(FW_VERSION).setValue(new byte[]{(byte) version});
            }
            shadow.setGattCallback(l);
        }
        later(100, new Runnable() {
            public void run() {
                if (inRange && !shadowOf(gatt).isClosed() && !shadowOf(gatt).isConnected()) {
                    shadowOf(gatt).notifyConnection(address);
                }
            }
        });
    }

    /** Out of range: no adverts, the link is lost. */
    public void leaveRange() {
        inRange = false;
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        dropLink();
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The commands written to 0x1001 (heartbeats left out), as hex strings such as "C3 00 01". */
    public List<String> commandLog() {
        return new ArrayList<String>(commands);
    }

    /** Legacy advertising data: flags, the name, and manufacturer data with 0xC3, version and power at bytes 15-17. */
    public byte[] advertisement() {
        byte[] record = new byte[31];
        byte[] name = NAME.getBytes();
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        record[13] = 4;
        record[14] = (byte) 0xFF;
        record[15] = (byte) 0xC3;
        record[16] = (byte) version;
        record[17] = (byte) (alarming ? 0xDD : power);
        return record;
    }

    /** One status frame on 0x1002: 13 bytes, or 9 bytes (raw voltage, distance) from version 2.7 on. */
    public void sendStatus() {
        byte[] frame;
        if (version >= 0x27) {
            int raw = (int) Math.round(voltage * 4096 / (1.25 * 76));
            frame = new byte[]{(byte) 0xC4, (byte) (speed >> 8), (byte) speed, (byte) (distance >> 8), (byte) distance,
                    (byte) (raw >> 8), (byte) raw, (byte) current, 0};
        } else {
            int seq = sequence++;
            long t = elapsedMs;
            frame = new byte[]{(byte) 0xC4, (byte) (speed >> 8), (byte) speed, (byte) flags, (byte) voltage, (byte) current,
                    (byte) temperature, (byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t, (byte) (seq >> 8), (byte) seq};
        }
        send(DATA, frame);
    }

    /** The 12-byte settings frame (0x43) on 0x1002. */
    public void sendSettings() {
        send(DATA, new byte[]{0x43, (byte) nominalVoltage, (byte) wheel, (byte) calibration, (byte) chargeCount,
                (byte) underFillCount, (byte) overChargeCount, (byte) maxSpeed, (byte) maxStartCurrent, (byte) modeBits,
                (byte) batteryCapacity, (byte) rangeCalibration});
    }

    /** An event frame C5 ff xx (ff: bit0 disarmed, 0x08 restart, 0x10 start failed, 0x20 command failed, 0x40 guard lost; xx 0x20 unlock failed). */
    public void sendEvent(int eventFlags, int code) {
        send(DATA, new byte[]{(byte) 0xC5, (byte) eventFlags, (byte) code});
    }

    /** Any frame on 0x1002, for frames the parts above do not build. */
    public void send(byte[] frame) {
        send(DATA, frame);
    }

    private void tick() {
        if (!inRange) {
            return;
        }
        try {
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<BluetoothAdapter.LeScanCallback>(
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                callback.onLeScan(device(), -60, advertisement());
            }
            BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner(); // null while Bluetooth is off
            for (ScanCallback callback : scanner == null ? new ArrayList<ScanCallback>() : new ArrayList<ScanCallback>(shadowOf(scanner).getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device(), ScanRecord.parseFromBytes(advertisement()), -60, System.nanoTime()));
            }
        } catch (ConcurrentModificationException e) {
            // the phone started or stopped a scan meanwhile: it hears the next advert
        }
        if (reporting && verified && link != null) {
            sendStatus();
        }
    }

    private void later(long delayMs, final Runnable action) {
        radio.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    action.run();
                } catch (RuntimeException e) {
                    // an app callback failed on the vehicle's thread: print it, the vehicle goes on
                    e.printStackTrace();
                }
            }
        }, delayMs);
    }

    private void send(UUID uuid, byte[] frame) {
        Link l = link;
        if (l == null || !notifying.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic characteristic = l.characteristics.get(uuid);
        byte[] value = codec.encodeMessage(frame);
        characteristic.setValue(value);
        l.app.onCharacteristicChanged(l.gatt, characteristic, value);
    }

    private void dropLink() {
        Link l = link;
        if (l != null) {
            shadowOf(l.gatt).notifyDisconnection(address);
        }
    }

    /** Handshake: the settings frame; the phone answers with its verify packet. */
    private void startHandshake(Link l) {
        if (!l.handshake) {
            l.handshake = true;
            sendSettings();
        }
    }

    /** A command from the phone (after EncodeUtil), applied to what the vehicle holds. */
    void receive(byte[] b) {
        if (b.length == 1 && b[0] == 0) {
            return;
        }
        commands.add(hex(b, 0, b.length));
        int head = b[0] & 0xFF;
        if (head == 0xC3 && b.length >= 3) {
            int value = b[2] & 0xFF;
            switch (b[1] & 0xFF) {
                case 0x00:
                    if (value == 1) {
                        armed = true;
                    } else if (value == 2) {
                        armed = false;
                        silent = false;
                    } else if (value == 3) {
                        finds++;
                    } else if (value == 4) {
                        started = !started;
                    }
                    break;
                case 0x01:
                    if (value == 0) {
                        induction = 0;
                    }
                    break;
                case 0x02:
                    induction = value;
                    break;
                case 0x06:
                    seatOpen = value == 0;
                    break;
                case 0x07:
                    silent = value == 2;
                    if (silent) {
                        armed = true;
                    }
                    break;
                case 0x0B:
                    autoArm = value == 0;
                    break;
                case 0x0E:
                    if (b.length >= 5) {
                        maxSpeed = value;
                        maxStartCurrent = b[3] & 0xFF;
                        modeBits = b[4] & 0xFF;
                    }
                    break;
                case 0x10:
                    if (value == 1) {
                        later(30, new Runnable() {
                            public void run() {
                                sendStatus();
                            }
                        });
                    } else if (value == 2) {
                        later(30, new Runnable() {
                            public void run() {
                                sendSettings();
                                send(DATA, new byte[]{(byte) 0xC6, 0x01, (byte) (cloudController ? 0x05 : 0x04)});
                            }
                        });
                    }
                    break;
                case 0x88:
                    if (value == 5) {
                        later(30, new Runnable() {
                            public void run() {
                                dumpCharge();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else if (head == 0x43 && b.length == 4) {
            nominalVoltage = b[1] & 0xFF;
            wheel = b[2] & 0xFF;
            calibration = b[3] & 0xFF;
            later(30, new Runnable() {
                public void run() {
                    send(DATA, new byte[]{0x43, (byte) nominalVoltage, (byte) wheel, (byte) calibration});
                }
            });
        } else if (head == 0x23 && b.length == 7) {
            verified = true;
            later(30, new Runnable() {
                public void run() {
                    sendStatus();
                }
            });
        }
    }

    /** The last charge on 0x1004: 2-byte raw samples (V = raw * 1.25 * 76 / 4096), then ED; with none, C3 14 15. */
    private void dumpCharge() {
        if (chargeVolts.isEmpty()) {
            send(DUMP, new byte[]{(byte) 0xC3, 0x14, 0x15});
            return;
        }
        List<Double> volts = new ArrayList<Double>(chargeVolts);
        for (int i = 0; i < volts.size(); i += 10) {
            int n = Math.min(10, volts.size() - i);
            byte[] samples = new byte[n * 2];
            for (int j = 0; j < n; j++) {
                int raw = (int) Math.round(volts.get(i + j) * 4096 / (1.25 * 76));
                samples[j * 2] = (byte) (raw >> 8);
                samples[j * 2 + 1] = (byte) raw;
            }
            send(DUMP, samples);
        }
        send(DUMP, new byte[]{(byte) 0xED});
    }

    /** TI OAD on FFC1/FFC2: image identify, header, blocks; after the last block it reboots into the new image. */
    private void oad(UUID uuid, byte[] b) {
        if (uuid.equals(OAD_IDENTIFY) && b.length == 1) {
            final boolean b1 = imageB;
            later(30, new Runnable() {
                public void run() {
                    // ver (bit 0 = image B), length in words, uid
                    send(OAD_IDENTIFY, new byte[]{(byte) (b1 ? 1 : 0), 0, 0x00, 0x7C, 0x45, 0x45, 0x45, 0x45});
                }
            });
        } else if (uuid.equals(OAD_IDENTIFY) && b.length >= 8) {
            oadImageB = (b[0] & 1) == 1;
            oadBlocks = ((b[2] & 0xFF) | (b[3] & 0xFF) << 8) / 4;
            oadBlocksReceived = 0;
        } else if (uuid.equals(OAD_BLOCK) && b.length == 18 && oadBlocks > 0
                && ((b[0] & 0xFF) | (b[1] & 0xFF) << 8) == oadBlocksReceived && ++oadBlocksReceived == oadBlocks) { // the next block it wants
            imageB = oadImageB;
            // the images in the app's assets are V1.9
            version = 0x19;
            oadBlocks = 0;
            later(100, new Runnable() {
                public void run() {
                    dropLink();
                }
            });
        }
    }

    /**
     * PHY6202 OTA: 01 02 reboots into OTA mode under MAC + 1; there each
     * write is answered a moment later, as over the air: 01 NN 00 (start) and a partition header
     * are notified on ff03 (00 81, 00 84) before their answer; the data packets on ff04 after the
     * last of a block (320 bytes) 00 87, of a partition 00 85, of the last partition 00 83; 04
     * resets it into the new firmware.
     */
    private void phy(final Link l, final BluetoothGattCharacteristic c, final byte[] b, final int status) {
        byte[] before = null, after = null;
        boolean toOta = false, reset = false;
        if (c.getUuid().equals(PHY_CMD)) {
            if (parent == null && b.length == 2 && b[0] == 1 && b[1] == 2) {
                toOta = true;
            } else if (b.length == 3 && b[0] == 1) {
                phyPartitionsDue = b[1] & 0xFF;
                before = new byte[]{0, (byte) 0x81};
            } else if (b.length == 16 && b[0] == 2) {
                phyHeader = b;
                phyData = new java.io.ByteArrayOutputStream();
                before = new byte[]{0, (byte) 0x84};
            } else if (b.length == 1 && b[0] == 4) {
                reset = true;
            }
        } else if (phyData != null) {
            phyData.write(b, 0, b.length);
            int size = (int) le(phyHeader, 10, 4);
            if (phyData.size() >= size) {
                int crc = 0;
                for (byte x : phyData.toByteArray()) {
                    crc ^= x & 0xFF;
                    for (int j = 0; j < 8; j++) {
                        crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
                    }
                }
                parent.phyPartitions.add(phyHeader[1] + " " + String.format("%08X", le(phyHeader, 2, 4)) + " " + size
                        + " crc " + (crc == le(phyHeader, 14, 2) ? "ok" : "bad"));
                phyData = null;
                after = new byte[]{0, (byte) (phyHeader[1] + 1 < phyPartitionsDue ? 0x85 : 0x83)};
            } else if (phyData.size() % 320 == 0) {
                after = new byte[]{0, (byte) 0x87};
            }
        }
        final byte[] first = before, last = after;
        final boolean rebootToOta = toOta, rebootToApp = reset;
        later(5, new Runnable() {
            public void run() {
                if (first != null) {
                    send(PHY_NOTIFY, first);
                }
                c.setValue(b);
                l.app.onCharacteristicWrite(l.gatt, c, status);
                if (last != null) {
                    send(PHY_NOTIFY, last);
                }
                if (rebootToOta) {
                    leaveRange();
                    new Vehicle(String.format("%s%02X", address.substring(0, 15),
                            (Integer.parseInt(address.substring(15), 16) + 1) & 0xFF), Vehicle.this).putInRange();
                } else if (rebootToApp) {
                    leaveRange();
                    parent.putInRange();
                }
            }
        });
    }

    private static long le(byte[] b, int from, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (b[from + i] & 0xFF);
        }
        return v;
    }

    static String hex(byte[] b, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) {
            s.append(i > from ? " " : "").append(String.format("%02X", b[i] & 0xFF));
        }
        return s.toString();
    }

    /** The services the vehicle offers, made afresh for each gatt the app opens. */
    private static Map<UUID, BluetoothGattCharacteristic> offer(ShadowBluetoothGatt shadow, boolean otaMode) {
        Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<UUID, BluetoothGattCharacteristic>();
        BluetoothGattService phy = new BluetoothGattService(PHY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(phy, characteristics, PHY_CMD, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(phy, characteristics, PHY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (otaMode) { // the boot loader: the OTA service alone, with its data characteristic
            add(phy, characteristics, PHY_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            shadow.addDiscoverableService(phy);
            shadow.allowCharacteristicNotification(characteristics.get(PHY_NOTIFY));
            return characteristics;
        }
        BluetoothGattService main = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(main, characteristics, COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(main, characteristics, DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(main, characteristics, FW_VERSION, BluetoothGattCharacteristic.PROPERTY_READ);
        add(main, characteristics, DUMP, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService info = new BluetoothGattService(INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(info, characteristics, INFO, BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattService oad = new BluetoothGattService(OAD_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(oad, characteristics, OAD_IDENTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(oad, characteristics, OAD_BLOCK, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE);
        for (BluetoothGattService service : Arrays.asList(main, info, oad, phy)) {
            shadow.addDiscoverableService(service);
        }
        for (BluetoothGattCharacteristic characteristic : characteristics.values()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        return characteristics;
    }

    private static void add(BluetoothGattService service, Map<UUID, BluetoothGattCharacteristic> characteristics, UUID uuid, int properties) {
        int permissions = (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0
                ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        characteristics.put(uuid, characteristic);
    }

    /** Hands the vehicle each gatt the app opens to it. */
    private class Interceptor implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
        @Override
        public void onNewGattConnection(BluetoothGatt gatt) {
            take(gatt);
        }
    }

    /**
     * One gatt between the app and the vehicle: stands between the shadow and the app's callback,
     * so the vehicle sees the link come and go and each write, and passes every event on.
     */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Map<UUID, BluetoothGattCharacteristic> characteristics;
        volatile boolean handshake;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, Map<UUID, BluetoothGattCharacteristic> characteristics) {
            this.gatt = gatt;
            this.app = app;
            this.characteristics = characteristics;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                link = this;
                if (notifying.contains(DATA)) {
                    later(1000, new Runnable() {
                        public void run() {
                            if (link == Link.this) {
                                startHandshake(Link.this);
                            }
                        }
                    });
                }
            } else if (link == this) {
                link = null;
                verified = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            if (value != null && characteristic.getUuid().equals(COMMAND)) {
                receive(codec.decodeMessage(value.clone()));
            } else if (value != null && (characteristic.getUuid().equals(PHY_CMD) || characteristic.getUuid().equals(PHY_DATA))) {
                phy(this, characteristic, value.clone(), status);
                return;
            } else if (value != null) {
                oad(characteristic.getUuid(), value.clone());
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CCCD)) {
                UUID uuid = descriptor.getCharacteristic().getUuid();
                if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    notifying.remove(uuid);
                } else {
                    notifying.add(uuid);
                    if (uuid.equals(DATA)) {
                        later(30, new Runnable() {
                            public void run() {
                                startHandshake(Link.this);
                            }
                        });
                    }
                }
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            app.onDescriptorRead(g, descriptor, status, value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
