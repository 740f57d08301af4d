// Stand-in for the drarolin devices on the network, which this machine lacks.
// Run: java stubs/device.java PORT IP,NAME,GROUP [IP,NAME,GROUP ...]
// Listens on 127.0.0.1:PORT, answers each search request with one answer per device
// and a set request by giving the first device the new address, name and group.

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class device {
        public static void main(String[] args) throws Exception {
                byte[][] devices=new byte[args.length-1][];
                for(int i=1;i<args.length;i++){
                        String[] f=args[i].split(",",3);
                        byte[] a=new byte[72];
                        a[0]=1;
                        a[2]=1;
                        System.arraycopy(InetAddress.getByName(f[0]).getAddress(),0,a,4,4);
                        byte[] name=f[1].getBytes(), group=f[2].getBytes();
                        System.arraycopy(name,0,a,8,Math.min(16,name.length));
                        System.arraycopy(group,0,a,24,Math.min(16,group.length));
                        devices[i-1]=a;
                }
                DatagramSocket ds=new DatagramSocket(Integer.parseInt(args[0]),InetAddress.getByName("127.0.0.1"));
                System.out.println("devices ready on 127.0.0.1:"+args[0]);
                byte[] buf=new byte[72];
                DatagramPacket p=new DatagramPacket(buf,72);
                while(true){
                        ds.receive(p);
                        if(buf[0]!=1)
                                continue;
                        if(buf[2]==0){
                                for(byte[] a:devices)
                                        ds.send(new DatagramPacket(a,72,p.getSocketAddress()));
                                System.out.println("search request from "+p.getSocketAddress()+": "+devices.length+" answers");
                        }else if(buf[2]==2){
                                byte[] a=Arrays.copyOf(buf,72);
                                Arrays.fill(a,40,72,(byte)0);
                                a[2]=1;
                                devices[0]=a;
                                ds.send(new DatagramPacket(a,72,p.getSocketAddress()));
                                System.out.println("set request from "+p.getSocketAddress()+": "+InetAddress.getByAddress(Arrays.copyOfRange(a,4,8)).getHostAddress()
                                        +","+new String(a,8,16).trim()+","+new String(a,24,16).trim());
                        }
                }
        }
}
