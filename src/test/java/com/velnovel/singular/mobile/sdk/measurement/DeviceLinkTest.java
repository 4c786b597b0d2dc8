/*
 * Checks the device layer beneath the measurement session. MessageBuffer must rebuild a byte
 * stream cut into 7-byte chunks, and DeviceDataPacket must read its fields. BluetoothLeService and
 * DeviceManager are tested with a device from linkedDevice that is already linked. Data sent
 * through that device must reach DeviceManager's data and status listeners and stop once the link
 * goes down. Writes queued through the service must keep going out even after one is refused.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import static com.velnovel.singular.mobile.sdk.measurement.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;

import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;
import com.velnovel.singular.mobile.sdk.device.MessageBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // reset runs before each test because DeviceManager is reached through getInstance and its
        // state would otherwise carry over.
        reset();
    }

    @Test
    public void chunksBecomeWholeMessagesOfEachKind() {
        // Each kind is paired with its whole message size. The payload is 8 bytes shorter, and
        // exactly sizes[i] bytes of the built message are written, the length each returned
        // message must have.
        int[] kinds = {0x2001, 0x2002, 0x1001, 0x1003, 0x0002, 0x2003, 0x1005};
        int[] sizes = {964, 18, 448, 16, 16, 12, 44};
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A single extra byte comes before the first message, so chunk edges never line up with
        // messages: 1 + 964 + 18 + 448 + 16 + 16 + 12 + 44 = 1519 bytes, exactly 217 chunks of 7.
        stream.write(7);
        for (int i = 0; i < kinds.length; i++) {
            stream.write(message(kinds[i], new byte[sizes[i] - 8]), 0, sizes[i]);
        }
        byte[] bytes = stream.toByteArray();
        MessageBuffer buffer = new MessageBuffer(2048);
        List<Integer> statuses = new ArrayList<>();
        for (int i = 0; i < bytes.length; i += 7) {
            // append returns null until a message is complete, then that message; the status is
            // read right after each returned message.
            byte[] message = buffer.append(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 7)));
            if (message != null) {
                statuses.add(buffer.getStatus());
                // Each complete message must start with the byte 93 and be as long as the size
                // expected at its position.
                assertEquals(93, message[0]);
                assertEquals(sizes[statuses.size() - 1], message.length);
            }
        }
        // The statuses are the kinds in decimal (0x2001 is 8193), except that the fourth message,
        // of kind 0x1003, is expected to report 2 like the fifth.
        assertEquals(Arrays.asList(8193, 8194, 4097, 2, 2, 8195, 4101), statuses);

        DeviceDataPacket packet = new DeviceDataPacket();
        // The expectations read the bytes as little-endian 16-bit pairs: 2,0 is 2; 3,1 is 3 + 1 *
        // 256 = 259; 5,0 is the fourth value, 5.
        packet.parse(new byte[] {2, 0, 3, 1, 4, 0, 5, 0, 6, 0});
        assertEquals(2, packet.getFirstValue());
        assertEquals(259, packet.getSecondValue());
        assertEquals(5, packet.getFourthValue());
    }

    @Test
    public void connectingIsRefusedAndALinkedDevicesDataReachesTheListeners() throws Exception {
        BleDeviceStandIn device = linkedDevice(app);
        DeviceManager manager = DeviceManager.getInstance(app);
        BluetoothLeService service = manager.bluetoothLeService;
        assertTrue(service.initialize());
        // With the device already linked, connecting to ADDRESS is refused and no GATT services
        // are offered.
        assertFalse(service.connect(ADDRESS));
        assertNull(service.getSupportedGattServices());

        List<byte[]> frames = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        manager.registerDataListener(frames::add);
        manager.registerDeviceStatusListener(packet -> states.add(packet.getFirstValue()));
        byte[] frame = frame(1000, 0, 72);
        // The status goes before the frame. states records 2, isMeasuring turns true, and the data
        // listener gets bytes 6 to 961 of the frame, 956 bytes.
        device.send(status(2));
        device.send(frame);
        assertEquals(Arrays.asList(2), states);
        assertTrue(manager.isMeasuring());
        assertArrayEquals(Arrays.copyOfRange(frame, 6, 962), frames.get(0));
        // Every light-status broadcast must name this app's package; if none were sent, the empty
        // set would fail the check too.
        assertEquals(Collections.singleton(app.getPackageName()), shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> BluetoothLeService.TENSORTIP_LIGHT_STATUS_AVAILABLE.equals(intent.getAction()))
                .map(Intent::getPackage).collect(Collectors.toSet()));

        // After the link drops and pending work runs, a frame on the dead link must not reach the
        // data listener.
        device.linkDown();
        idle();
        device.send(frame);
        assertEquals(1, frames.size());
    }

    @Test
    public void writesWaitForALinkAndARefusedWriteDoesNotHoldBackTheNext() throws Exception {
        linkedDevice(app);
        BluetoothLeService service = DeviceManager.getInstance(app).bluetoothLeService;
        // Queued before any GATT link exists; gattLink then yields the link whose write results
        // the test sets.
        service.enqueueWrite(new byte[] {1});
        BluetoothGatt gatt = gattLink(service);
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        // Written while writes fail with ERROR_UNKNOWN. The queue must still move on, so {3}, sent
        // once writes succeed, is the last bytes written.
        service.enqueueWrite(new byte[] {2});
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        service.enqueueWrite(new byte[] {3});
        assertArrayEquals(new byte[] {3}, shadowOf(gatt).getLatestWrittenBytes());
    }
}
