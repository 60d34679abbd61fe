// Stand-in for the server on port 56701 that takes the device's readings: prints each one.
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class BeaconServer {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(56701);
		while (true){
			try (Socket socket = server.accept(); DataInputStream dis = new DataInputStream(socket.getInputStream())){
				while (true){
					System.out.println(dis.readUTF());
				}
			}catch (IOException e) {
			}
		}
	}

}
