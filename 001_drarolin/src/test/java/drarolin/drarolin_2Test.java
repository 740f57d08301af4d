/*
 * Runs the drarolin_2 window end to end against a local device process that reports two devices,
 * reaching the window's private widgets by reflection. It checks that the list, the name and group
 * fields and the connect button follow the devices' answers, and that connect opens the selected
 * device's address in the browser. A set request sent to port 14675 just before a search must not
 * be counted as a device. Once the device process is gone, a search must show "Not Found!".
 */
package drarolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class drarolin_2Test {

        /**
         * Gets a private field of the window by reflection, so the test needs no accessors; n must
         * be a field declared in drarolin_2 itself, otherwise getDeclaredField throws
         * NoSuchFieldException.
         */
        private static Object field(drarolin_2 d,String n) throws Exception {
                Field f=drarolin_2.class.getDeclaredField(n);
                f.setAccessible(true);
                return f.get(d);
        }

        // a set request from another machine: it reaches port 14675 like any broadcast, and is no answer
        private static void setRequestFromElsewhere() throws Exception {
                // The packet is 72 bytes, the length the device process uses; byte 0 = 1 with byte
                // 2 = 2 is the set-request form the device process checks for, and all other bytes
                // stay zero.
                byte[] b=new byte[72];
                b[0]=1;
                b[2]=2;
                try(DatagramSocket s=new DatagramSocket()){
                        s.send(new DatagramPacket(b,72,InetAddress.getByName("127.0.0.1"),14675));
                }
        }

        // the window against stubs/device.java on 127.0.0.1:14676 (the pom's settings) and stubs/firefox
        @Test
        public void listsPicksConnectsAndFindsNone() throws Exception {
                // Starts the device process with the running JDK's java in single-file source
                // mode; the path is relative to the working directory, and each argument after the
                // port is one device given as ip,name,group.
                Process dev=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","../stubs/device.java","14676",
                        "127.0.0.2,alpha,lab","127.0.0.3,beta,office").start();
                try{
                        // Blocks until the first stdout line, so the device socket is bound before
                        // the window sends its first search.
                        assertTrue(new BufferedReader(new InputStreamReader(dev.getInputStream())).readLine().startsWith("devices ready"));
                        // No click comes before the asserts below, so the constructor alone must
                        // fill the list and select the first device.
                        drarolin_2 d=new drarolin_2();
                        JComboBox ipbox=(JComboBox)field(d,"ipbox");
                        JTextField name=(JTextField)field(d,"name"),group=(JTextField)field(d,"group");
                        JButton search=(JButton)field(d,"jbtSearch"),connect=(JButton)field(d,"jbtConnect");
                        assertEquals(2,ipbox.getItemCount());
                        assertEquals("127.0.0.2",ipbox.getItemAt(0));
                        assertEquals("127.0.0.3",ipbox.getItemAt(1));
                        assertEquals("alpha",name.getText());
                        assertEquals("lab",group.getText());
                        assertTrue(connect.isEnabled());

                        // Selecting an entry must refill name and group with that device's values.
                        ipbox.setSelectedIndex(1);
                        assertEquals("beta",name.getText());
                        assertEquals("office",group.getText());

                        // Sent just before the search so that its packet reaches port 14675 among
                        // the answers; the count staying at 2 shows it was not taken as a device.
                        setRequestFromElsewhere();
                        search.doClick();
                        assertEquals(2,ipbox.getItemCount());
                        // After a new search the selection is back on the first device, alpha.
                        assertEquals("alpha",name.getText());
                        assertEquals("lab",group.getText());

                        ipbox.setSelectedIndex(1);
                        // BROWSER_LOG must be set in the environment, or Paths.get gets null.
                        // Deleting the log first means the wait below sees only what this click
                        // writes.
                        Path log=Paths.get(System.getenv("BROWSER_LOG"));
                        Files.deleteIfExists(log);
                        connect.doClick();
                        // Polls up to 50 times at 100 ms, about 5 seconds, until the log exists
                        // and is not empty.
                        for(int i=0;i<50&&(!Files.exists(log)||Files.size(log)==0);i++)
                                Thread.sleep(100);
                        assertEquals("http://127.0.0.3/\n",new String(Files.readAllBytes(log)));

                        dev.destroy();
                        // waitFor ensures no device process is left to answer the next search.
                        dev.waitFor();
                        search.doClick();
                        assertEquals("Not Found!",name.getText());
                        assertEquals("Not Found!",group.getText());

                        ipbox.setSelectedIndex(0);
                        // After the failed search the list still holds the earlier entries and
                        // their values.
                        assertEquals("lab",group.getText());
                        // Now the set request is the only packet arriving on 14675, and it still
                        // must not count as a device.
                        setRequestFromElsewhere();
                        search.doClick();
                        assertEquals("Not Found!",name.getText());
                        assertEquals("Not Found!",group.getText());
                }finally{
                        // Ends the device process even when an assertion fails.
                        dev.destroy();
                }
        }
}
