/*
 * Wraps one UDP socket for a small request/reply protocol. request broadcasts a 72-byte query, and
 * getresponse is then called repeatedly, each call receiving one reply until a receive times out.
 * setIP sends a set command and waits for a reply. The send and receive packets are bound to the
 * buffers buf and bufr, and getBuf hands out bufr itself, so callers read each reply before the
 * next receive.
 */
package drarolin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class network {
        private InetAddress iaddr;
	private byte[] buf=new byte[72];
        private byte[] bufr=new byte[72];
	/**
	 * Each packet wraps its array directly, so writing buf changes what is sent and every receive
	 * overwrites bufr.
	 */
	private DatagramPacket packet=new DatagramPacket(buf,72);
	private DatagramPacket packetr=new DatagramPacket(bufr,72);
	private DatagramSocket ds;
	
        public network(){
            try{                  
               // If binding or address lookup fails, the exception is only printed, and later
               // calls fail inside their own try blocks and return false.
               ds=new DatagramSocket(14675); 
               // The target defaults to the limited broadcast address and can be overridden with
               // the drarolin.address and drarolin.port system properties.
               packet.setAddress(InetAddress.getByName(System.getProperty("drarolin.address","255.255.255.255")));
               packet.setPort(Integer.getInteger("drarolin.port",14675));
              }  catch(Exception ex){
                 System.out.println(ex);
              }
                  
        }
              
	public boolean request(){
		// Clears the whole buffer so that nothing left over from an earlier setIP is sent; byte 0
		// set to 1 with byte 2 set to 0 marks a query.
		for(int i=0;i<buf.length;i++)
			buf[i]=0;
		buf[0]=1;
		buf[2]=0;
		try{
			ds.setSoTimeout(1000);
			ds.send(packet);	
			return true;
			}
		catch(Exception ex){
			System.out.println(ex);
			return false;
			}
		}
		
	public boolean getresponse(){
		
                try{          
                        // Each receive waits at most 200 ms, so the caller's loop ends once the
                        // replies stop for that long, and any exception ends the loop with false.
                        ds.setSoTimeout(200);               
			// skip our own broadcast request packets
			do{
                              ds.receive(packetr);
                            } while( bufr[0]==1&&bufr[2]==0 );
			return true;	
		    }	
	        catch(Exception ex){
                        return false;
                    }	
                } 
        //if successful return true; 
        public boolean setIP(String ip,String name,String group){
                // Sends byte 2 set to 2 with the four address numbers in bytes 4 to 7, the name
                // from byte 8 and the group from byte 24. It returns false if the address has
                // fewer than four dot-separated parts, and it waits using whatever socket timeout
                // the last call set.
                int i;
                short a,b,c,d; 
                StringTokenizer st=new StringTokenizer(ip,".");
                for(i=0;i<buf.length;i++)
                        buf[i]=0;
                buf[0]=1;
                buf[2]=2;
                if(st.countTokens()<4){
                        System.out.println("IP format error!");
                        return false;
                        }
                a=Short.parseShort(st.nextToken());
                // The cast keeps the low 8 bits, so 192 is stored as -64, which setInfo turns back
                // into 192.
                buf[4]=(byte)a;
                b=Short.parseShort(st.nextToken());
                buf[5]=(byte)b;
                c=Short.parseShort(st.nextToken());
                buf[6]=(byte)c;
                d=Short.parseShort(st.nextToken());
                buf[7]=(byte)d;
                byte[] temp=name.getBytes();
                for(i=0;i<temp.length;i++)
                        buf[8+i]=temp[i];
                temp=group.getBytes();
                for(i=0;i<temp.length;i++)
                        buf[24+i]=temp[i];
                try{
                        ds.send(packet);
			do{
                              ds.receive(packetr);
                            } while( bufr[0]==1&&(bufr[2]==0||bufr[2]==2) );
			return true; 
                        }
                catch(Exception ex){
                        System.out.println(ex);
                        return false; 
                        }
                }
                
       /**
        * Returns the live receive array without copying it.
        */
       public byte[] getBuf(){
               return bufr;
           } 
               
	
}
