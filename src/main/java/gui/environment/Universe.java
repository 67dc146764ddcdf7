package gui.environment;

import javax.swing.JFileChooser;

/**
   What all windows of the program share.
*/

public class Universe
{
    /**
       The program's one file chooser, with an XMLCodec as its filter.
       gui.Main sets it up; while it is null, the menus offer no Open,
       Save or Save As.
    */
    public static JFileChooser CHOOSER = null;
}
