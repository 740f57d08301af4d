package drarolin;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class drarolin_2 extends JFrame implements ActionListener{
       
       
                /**
                 * Both buttons are replaced by icon buttons in the constructor, so these initial
                 * instances are never shown.
                 */
                private JButton jbtSearch=new JButton();
                private JButton jbtConnect=new JButton();
                /**
                 * ipbox, namebox and groupbox are parallel lists where index k holds the address,
                 * name and group from the same reply; only ipbox is added to a panel, and the
                 * other two serve as storage.
                 */
                private JComboBox ipbox,namebox,groupbox;
                private JTextField name,group;
                
                private JPanel p1=new JPanel();
             	private JPanel p2=new JPanel();
                private JPanel p3=new JPanel();
                private JPanel p4=new JPanel();
                private JPanel p5=new JPanel();
                private JPanel p6=new JPanel();
                private JPanel p7=new JPanel();
                private JPanel p8=new JPanel();
                
                /**
                 * Creating network binds its UDP socket, so it happens when this frame is
                 * constructed.
                 */
                private network net=new network();
                /**
                 * Refers to net's receive buffer as returned by getBuf, so it is overwritten by
                 * every later receive.
                 */
                private byte[] buf;

        public drarolin_2(){
            
                    Container c=getContentPane();

                    ImageIcon icon=new ImageIcon(drarolin_2.class.getResource("3.jpg"));
                    ImageIcon icon7=new ImageIcon(drarolin_2.class.getResource("7.jpg"));
                    ImageIcon icon8=new ImageIcon(drarolin_2.class.getResource("72.jpg"));
                    ImageIcon icon9=new ImageIcon(drarolin_2.class.getResource("8.jpg"));  
                    ImageIcon icon10=new ImageIcon(drarolin_2.class.getResource("82.jpg"));

                    JLabel jbl1=new JLabel(icon,JLabel.CENTER);
                     
                    // With no layout manager, the panels appear only where the setBounds calls
                    // below place them.
                    c.setLayout(null);
                    
                    p2.setBackground(new Color(0,0,0));
                    p7.setBackground(new Color(0,0,0));
                    p8.setBackground(new Color(0,0,0));
                   
                    jbtSearch=new JButton(icon7);
                    jbtSearch.setBorderPainted(false);
                    jbtSearch.setBorder(null);
                    jbtSearch.setMargin(null);
                    jbtSearch.setIconTextGap(0);
                    jbtSearch.setBorder(null);
                    jbtSearch.setText(null);
                    jbtSearch.setFocusPainted(false);
                    jbtSearch.setContentAreaFilled(false);
                    jbtSearch.setRolloverIcon(icon7);
                      jbtSearch.setPressedIcon(icon8);
                
                     jbtConnect=new JButton(icon9);
                    jbtConnect.setBorderPainted(false);
                    jbtConnect.setBorder(null);
                    jbtConnect.setMargin(null);
                    jbtConnect.setIconTextGap(0);
                    jbtConnect.setBorder(null);
                    jbtConnect.setText(null);
                    jbtConnect.setFocusPainted(false);
                    jbtConnect.setRolloverIcon(icon9);
                     jbtConnect.setPressedIcon(icon10);

                    

                    jbtSearch.setVisible(true);
                    jbtConnect.setVisible(true);
                    
           
                    // The image label sits on the lowest layer of the layered pane and the content
                    // pane is made transparent, so the image shows behind every panel.
                    getLayeredPane().add(jbl1, new Integer(Integer.MIN_VALUE));
                    jbl1.setBounds(0, 0,icon.getIconWidth(),icon.getIconHeight());
                    ((JPanel)getContentPane()).setOpaque(false);
                    
                    getContentPane().add(p2);
                    getContentPane().add(p4);
                    getContentPane().add(p6);
                    getContentPane().add(p7);
                    getContentPane().add(p8);


                    // Placeholder entry that stays until the first reply clears the lists.
                    ipbox = new JComboBox();
                    ipbox.addItem("0.0.0.0");
                    ipbox.setForeground(Color.BLACK);
                    ipbox.setPreferredSize(new   Dimension(286, 43) );
                    ipbox.setFont(new Font("arial", Font.PLAIN, 18)); 
                   
                  
                    namebox = new JComboBox();
                    groupbox= new JComboBox();


                    name = new JTextField("Unknown",16);
		    name.setFont(new Font("arial", Font.PLAIN, 18)); // 设置字体
                    name.setColumns(12); 
                    name.setBorder(BorderFactory.createLineBorder(new Color(238,238,238))); 
                    name.setForeground(Color.BLACK);
                    
                     group = new JTextField("Unknown",15);
		    group.setFont(new Font("arial", Font.PLAIN, 18)); // 设置字体
                    group.setColumns(12); 
                    group.setBorder(BorderFactory.createLineBorder(new Color(238,238,238))); 
                    group.setForeground(Color.BLACK);
                           
                     ipbox.setMaximumRowCount(6);  
                    p2.add( ipbox);                
                    p4.add(name);
                    p6.add(group);
                    // The two fields only echo the reply picked in ipbox and cannot be edited.
                    name.setEditable(false);
                    group.setEditable(false);    
                    p7.add(jbtSearch);
                    p8.add(jbtConnect);
                    // Connect stays disabled until a reply arrives, because before that ipbox
                    // holds only the placeholder address.
                    jbtConnect.setEnabled(false);  
                    
                    jbtConnect.addActionListener(this);
                    jbtSearch.addActionListener(this);
                    ipbox.addActionListener(this);

                    
                    p2.setBounds(88,95,286,54);
                    p4.setBounds(88,174,230,34);
                    p6.setBounds(149,242,220,34);
                    p7.setBounds(23,305,170,45);
                    p8.setBounds(205,305,170,45);  


               // i counts the replies that added an entry; only the first of them clears the
               // lists, so entries from the same search accumulate.
               int i=0;
                // If the request cannot be sent, the window keeps the placeholder address and a
                // disabled Connect button.
                if(!net.request()){
                        return;
                }
                while(net.getresponse()){

                        if(i==0){
                                ipbox.removeAllItems();
                                namebox.removeAllItems();
                                groupbox.removeAllItems();

                                jbtConnect.setEnabled(true);
                        } 
                        setInfo();
                        // An entry was added only if setInfo accepted the reply, so this shows the
                        // first entry and counts the reply.
                        if(namebox.getItemCount()>0){
                         name.setText(namebox.getItemAt(0).toString());
                        group.setText(groupbox.getItemAt(0).toString());
                        i++;
                        }
                        }  

	      }
     
//作为自启动程序时的启动方法
          public static void main(String[] args){     
            drarolin_2 drarolin =new drarolin_2();
                    // The size is fixed and resizing is turned off, which keeps the absolute panel
                    // bounds matching the background image.
                    drarolin.setSize(400,392);
                    drarolin.setVisible(true);  
                    drarolin.setResizable(false);
                    drarolin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
              }
          
         public void actionPerformed(ActionEvent e){   
                // Repeats the constructor's search loop, then reports "Not Found!" in both fields
                // if no reply was accepted.
                if(e.getSource() == jbtSearch ){
                         int i=0;
                         if(!net.request())
                                 return;
                        while(net.getresponse()){
                            if(i==0){
                                ipbox.removeAllItems();
                                namebox.removeAllItems();
                                groupbox.removeAllItems();

                                jbtConnect.setEnabled(true);
                            } 
                         setInfo();
                         if(namebox.getItemCount()>0){
                         name.setText(namebox.getItemAt(0).toString());
                        group.setText(groupbox.getItemAt(0).toString());
                        i++;
                         }
                      } 
                        if(i==0){
                            name.setText("Not Found!");
                            group.setText("Not Found!");
                        }
                      } else if(e.getSource() == ipbox) {
                             // Returns when nothing is selected, as after removeAllItems, or when
                             // namebox has no entry yet at that index, which can happen because
                             // setInfo adds to ipbox before namebox.
                             int i=ipbox.getSelectedIndex();
                              if(i<0||namebox.getItemCount()<i+1) 
                             return;
                              name.setText(namebox.getItemAt(i).toString());
                               group.setText(groupbox.getItemAt(i).toString());
                         } else if(e.getSource()==jbtConnect) {
                             try{
                                 // The browser launch depends on the platform: reflection on the
                                 // macOS file manager class, the Windows URL handler through
                                 // rundll32, and otherwise the first command from a fixed list
                                 // that "which" can find.
                                 String osName = System.getProperty("os.name");
                                 if (osName.startsWith("Mac OS")) { 
                                    Class fileMgr = Class.forName("com.apple.eio.FileManager"); 
                                    Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class}); 
                                    openURL.invoke(null, new Object[] {"http://"+ipbox.getSelectedItem()+"/"});
                                }else if (osName.startsWith("Windows")) { 
                                    Runtime.getRuntime().exec( "rundll32 url.dll,FileProtocolHandler " + "http://"+ipbox.getSelectedItem()+"/");
                                }else  { //assume Unix or Linux
                                    String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
                                    String browser = null;
                                    // Stops at the first command for which "which" exits with
                                    // status 0.
                                    for (int count = 0; count < browsers.length && browser == null; count++)
                                    if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)        browser = browsers[count];
                                    if (browser == null) 
                                    throw new Exception("Could not find web browser");
                                    else
                                    Runtime.getRuntime().exec(new String[] {browser, "http://"+ipbox.getSelectedItem()+"/"});
                                    }
                                }catch(Exception ex){
                                    // Launch failures, including the no-browser case, are only
                                    // printed, and the window stays open.
                                    System.out.println(ex);
                                    }
                     }
              }
         
        
          /**
           * Reads the latest reply from net. A reply with byte 0 equal to 1 and byte 2 equal to 1
           * is decoded into the three lists; any other reply sets the name field to "Not Found!"
           * and adds nothing.
           */
          public void setInfo(){
              short a,b,c,d;
              buf=net.getBuf();
              if( (buf[0]==1&&buf[2]==1) ){
                        // Java bytes are signed, so each address byte is widened and raised by 256
                        // when negative; for example, byte -64 becomes -64 + 256 = 192.
                        a=(short)buf[4];
                        if(a<0)
                              a=(short)(a+256);
                        b=(short)buf[5];
                        if(b<0)
                              b=(short)(b+256);
                        c=(short)buf[6];
                        if(c<0)
                              c=(short)(c+256);
                        d=(short)buf[7];
                        if(d<0)
                              d=(short)(d+256);
                        String ip_s=a+"."+b+"."+c+"."+d;
                        ipbox.addItem(ip_s);
                        // The name comes from bytes 8 to 23 and the group from bytes 24 to 39,
                        // each decoded with the platform charset and trimmed, so padding zero
                        // bytes and spaces at either end are removed.
                        namebox.addItem(new String(buf,8,16).trim());
                        groupbox.addItem(new String(buf,24,16).trim());  
              }else{
                  name.setText("Not Found!");
              }
                
          }
          
          
 
          
          

        
}
