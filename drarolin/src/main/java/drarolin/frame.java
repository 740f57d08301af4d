package drarolin;

import javax.swing.JFrame;

public class frame extends JFrame {
}
