// Stand-in for the Windows look and feel, which only the Windows JDK has: the Metal look and feel
// under its name, so main_win can set it anywhere. On Windows the JDK's own class wins.
package com.sun.java.swing.plaf.windows;

public class WindowsLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
}
