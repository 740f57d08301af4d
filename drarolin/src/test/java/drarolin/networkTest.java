/*
 * Tests the network class directly against a device process with one device. A malformed address
 * must make setIP return false; a full one must return true, and the next search must read the new
 * address, name and group back from getBuf. A second instance must fail both calls while the first
 * holds port 14675. With the device process stopped, a set request arriving on 14675 must not be
 * taken as the answer to setIP.
 */
package drarolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

public class networkTest {

        // against stubs/device.java on 127.0.0.1:14676 (the pom's settings)
        @Test(timeout=30000)
        public void setIPThenSearchReadsNewValues() throws Exception {
                // With a single device, the set request rewrites that device, and the search reads
                // it back.
                Process dev=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","../stubs/device.java","14676",
                        "127.0.0.2,alpha,lab").start();
                try{
                        assertTrue(new BufferedReader(new InputStreamReader(dev.getInputStream())).readLine().startsWith("devices ready"));
                        network net=new network();
                        // "127.0.0" has only three parts.
                        assertFalse(net.setIP("127.0.0","gamma","shop"));
                        assertTrue(net.setIP("127.0.0.9","gamma","shop"));
                        assertTrue(net.request());
                        // request sends the search; getresponse reads one answer into the buffer
                        // that getBuf returns.
                        assertTrue(net.getresponse());
                        byte[] b=net.getBuf();
                        // Bytes 4 to 7 hold the IPv4 address, 8 to 23 the name and 24 to 39 the
                        // group; trim drops the zero-byte padding.
                        assertArrayEquals(new byte[]{127,0,0,9},Arrays.copyOfRange(b,4,8));
                        assertEquals("gamma",new String(b,8,16).trim());
                        assertEquals("shop",new String(b,24,16).trim());

                        // port 14675 is taken by net: requests fail and report it
                        network busy=new network();
                        // net is still open and holds the port, so busy gets false from both calls
                        // instead of an exception.
                        assertFalse(busy.request());
                        assertFalse(busy.setIP("127.0.0.9","gamma","shop"));

                        // a broadcast set request also comes back to port 14675; it is no device's answer
                        dev.destroy();
                        dev.waitFor();
                        // Same 72-byte set-request form as a broadcast set request: byte 0 = 1,
                        // byte 2 = 2.
                        byte[] own=new byte[72];
                        own[0]=1;
                        own[2]=2;
                        try(DatagramSocket s=new DatagramSocket()){
                                s.send(new DatagramPacket(own,72,InetAddress.getByName("127.0.0.1"),14675));
                        }
                        // No device is running, so the only packet on 14675 is this set request;
                        // setIP must still report false.
                        assertFalse(net.setIP("127.0.0.9","gamma","shop"));
                }finally{
                        // Ends the device process even when an assertion fails.
                        dev.destroy();
                }
        }
}
