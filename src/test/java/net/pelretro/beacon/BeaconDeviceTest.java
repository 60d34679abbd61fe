package net.pelretro.beacon;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class BeaconDeviceTest {

	@Test(timeout = 20000)
	public void sendsOnlyTheMarkedReadingsInOrder() throws Exception {
		// Only lines containing ";58;" are expected, kept in file order.
		List<String> expected = Files.readAllLines(Paths.get("readings.txt")).stream()
				.filter(line -> line.contains(";58;")).collect(Collectors.toList());
		List<String> received = new ArrayList<>();
		try (ServerSocket server = new ServerSocket(56701)){
			Thread device = new Thread(() -> BeaconDevice.main(new String[0]));
			// Daemon, so a stuck device thread cannot keep the JVM alive.
			device.setDaemon(true);
			device.start();
			try (Socket socket = server.accept(); DataInputStream dis = new DataInputStream(socket.getInputStream())){
				while (received.size() < expected.size()){
					received.add(dis.readUTF());
				}
				// When the scanner exits, the device stops and closes its socket.
				BeaconDevice.p.descendants().forEach(ProcessHandle::destroy);
				// End of stream here proves no reading beyond the expected ones was sent.
				assertEquals(-1, dis.read());
			}
		}finally{
			BeaconDevice.p.destroy();
		}
		assertEquals(expected, received);
	}

}
