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

private JButton jbtSearch=new JButton();
private JButton jbtConnect=new JButton();
/**
 * setInfo fills these three boxes together, so index n in each refers to the same reply; namebox
 * and groupbox are never placed on screen and act as parallel lists.
 */
private JComboBox ipbox;
private JComboBox namebox;
private JComboBox groupbox;
private JTextField name;
private JTextField group;
private JPanel p1=new JPanel();
private JPanel p2=new JPanel();
private JPanel p3=new JPanel();
private JPanel p4=new JPanel();
private JPanel p5=new JPanel();
private JPanel p6=new JPanel();
private JPanel p7=new JPanel();
private JPanel p8=new JPanel();
private network net=new network();
/**
 * Holds the latest reply from net.getBuf; setInfo reads bytes 0 through 39 of it.
 */
private byte buf[];

public drarolin_2(){ //The Constructor
  Container c=getContentPane();

  // Images are resolved relative to this class's package.
  ImageIcon icon=new ImageIcon(drarolin_2.class.getResource("3.jpg"));//MainFrame background
  ImageIcon icon7=new ImageIcon(drarolin_2.class.getResource("7.jpg"));//search button on
  ImageIcon icon8=new ImageIcon(drarolin_2.class.getResource("72.jpg"));//search button down 
  ImageIcon icon9=new ImageIcon(drarolin_2.class.getResource("8.jpg"));//connect button on
  ImageIcon icon10=new ImageIcon(drarolin_2.class.getResource("82.jpg"));//connect button down


  JLabel jbl1=new JLabel(icon,JLabel.CENTER);
  
  // With no layout manager, each panel gets its size and position only from the setBounds calls
  // further down.
  c.setLayout(null);
  p2.setBackground(new Color(27,73,133));
  p7.setBackground(new Color(27,73,133));
  p8.setBackground(new Color(27,73,133));
  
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
  // The background label sits on the lowest layer, and the next line makes the content pane
  // non-opaque so the image shows through behind the panels.
  getLayeredPane().add(jbl1, new Integer(Integer.MIN_VALUE));
  jbl1.setBounds(0,0,icon.getIconWidth(),icon.getIconHeight());
  ((JPanel)getContentPane()).setOpaque(false);
  
  getContentPane().add(p2);
  getContentPane().add(p4);
  getContentPane().add(p6);
  getContentPane().add(p7);
  getContentPane().add(p8);

  ipbox = new JComboBox();
  // This placeholder stays until the first reply clears the list.
  ipbox.addItem("0.0.0.0");
  ipbox.setForeground(Color.BLACK);
  ipbox.setPreferredSize(new Dimension(286,43));
  ipbox.setFont(new Font("arial", Font.PLAIN, 18));
  namebox=new JComboBox();
  groupbox=new JComboBox();
  
  name=new JTextField("Unknown",16);
  name.setFont(new Font("arial", Font.PLAIN, 18));
  name.setColumns(12);
  name.setBorder(BorderFactory.createLineBorder(new Color(238,238,238)));
  name.setForeground(Color.BLACK);
  group=new JTextField("Unknown",15);
  group.setFont(new Font("arial", Font.PLAIN, 18));
  group.setColumns(12);
  group.setBorder(BorderFactory.createLineBorder(new Color(238,238,238)));
  group.setForeground(Color.BLACK);
  ipbox.setMaximumRowCount(6);
  
  p2.add(ipbox);
  
  p4.add(name);
  p6.add(group);
  name.setEditable(false);
  group.setEditable(false);
  
  p7.add(jbtSearch);
  p8.add(jbtConnect);
  // Connect stays disabled until getresponse reports at least one reply.
  jbtConnect.setEnabled(false);
  jbtConnect.addActionListener(this);
  jbtSearch.addActionListener(this);
  ipbox.addActionListener(this);
  p2.setBounds(88,95,286,54);
  p4.setBounds(88,174,230,34);
  p6.setBounds(149,242,220,34);
  p7.setBounds(23,305,170,45);
  p8.setBounds(205,305,170,45);
 
  
  // If request fails, construction ends here, leaving the placeholder address and a disabled
  // connect button.
  if(!net.request())return;
  int i=0;
  while(net.getresponse()){
	// The lists are cleared just before the first reply is stored. i grows only after a reply has
	// added a name, so if the first reply is rejected, i stays 0 and the next reply clears the
	// lists again.
	if(i==0){
  	  ipbox.removeAllItems();
	  namebox.removeAllItems();
	  groupbox.removeAllItems();
	  jbtConnect.setEnabled(true);
	}
	  this.setInfo();
	  if(namebox.getItemCount()>0){
      name.setText(namebox.getItemAt(0).toString());
      group.setText(groupbox.getItemAt(0).toString());
      i++;
	  }
    };


}

public static void main(String s[]){
  drarolin_2 drarolin=new drarolin_2();
  drarolin.setSize(400,392);
  
  drarolin.setVisible(true);
  drarolin.setResizable(false);
  drarolin.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
 }



public void actionPerformed(ActionEvent e){
	if(e.getSource()==jbtSearch){
	  if(!net.request())return;
	  int i=0;
      while(net.getresponse()){
		if(i==0){
  	      ipbox.removeAllItems();
	      namebox.removeAllItems();
	      groupbox.removeAllItems();
	      jbtConnect.setEnabled(true);
		  }
	    this.setInfo();
	    if(namebox.getItemCount()>0){
        name.setText(namebox.getItemAt(0).toString());
        group.setText(groupbox.getItemAt(0).toString());
        i++;
	    }
	   };
	  // No reply was accepted, so both fields report the failure.
	  if(i==0){
        name.setText("Not Found!");
        group.setText("Not Found!");
	  }
    } 
	else if
	  (e.getSource()==ipbox){
       // The index is -1 when nothing is selected, for example while the lists are being cleared.
       int i=ipbox.getSelectedIndex();
	   if(i<0)return;
	   // This checks that the hidden lists hold the selected index; for example, index 2 needs at
	   // least 3 names.
	   if(namebox.getItemCount()>=i+1){
         name.setText(namebox.getItemAt(i).toString());
         group.setText(groupbox.getItemAt(i).toString());
	   }
	}
	else if(e.getSource()==jbtConnect){
	// Any failure is printed to standard output, and the user sees nothing.
	try{
    String osName = System.getProperty("os.name");
    if (osName.startsWith("Mac OS")) {
      // The class is looked up by name at run time, so it is only needed on the platform that uses
      // it.
      Class fileMgr = Class.forName("com.apple.eio.FileManager");
      Method openURL = fileMgr.getDeclaredMethod("openURL",new Class[] {String.class});
      openURL.invoke(null, new Object[] {"http://"+ipbox.getSelectedItem()+"/"});
    }
    else if (osName.startsWith("Windows"))
      Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://"+ipbox.getSelectedItem()+"/");
    else { //assume Unix or Linux
      String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
      String browser = null;
      // The loop stops at the first browser for which `which` exits with status 0, and tries them
      // in array order.
      for (int count = 0; count < browsers.length && browser == null; count++)
        if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0)
          browser = browsers[count];
        if (browser == null)
          throw new Exception("Could not find web browser");
        else
          Runtime.getRuntime().exec(new String[] {browser, "http://"+ipbox.getSelectedItem()+"/"});
    }
    }catch (Exception ex) {System.out.println(ex); }
    }
}


public void setInfo(){
      buf=net.getBuf();
	  // A reply is accepted only when bytes 0 and 2 both equal 1. Otherwise the name field shows
	  // the failure and nothing is added.
	  if(buf[0]==0x01 && buf[2]==0x01){
  	    short s1=buf[4],s2=buf[5],s3=buf[6],s4=buf[7];
	    // Java bytes are signed, so an octet of 0xC0 reads as -64; adding 256 gives 192.
	    if(s1<0)s1+=256;
	    if(s2<0)s2+=256;
	    if(s3<0)s3+=256;
	    if(s4<0)s4+=256;


        String ip_s=s1+"."+s2+"."+s3+"."+s4;
        ipbox.addItem(ip_s);
	    // The name comes from bytes 8–23 and the group from bytes 24–39, decoded with the platform
	    // default charset. trim removes surrounding characters at or below space, including
	    // zero-byte padding.
	    namebox.addItem(new String(buf,8,16).trim());
        groupbox.addItem(new String(buf,24,16).trim());
	   }
	   else 
        name.setText("Not Found!");
}
}
