/*
 * Shows a file-open dialog over this frame and returns the chosen path, printing it, or an empty
 * string when the dialog is cancelled.
 */
package com.valrotra.validator.main;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class GUI extends JFrame
{	
	public String getFile()
	{
		final JFileChooser fc = new JFileChooser();
		final int returnVal = fc.showOpenDialog(this);
		String filepath = "";
		
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			File f = fc.getSelectedFile();
			filepath = f.getPath();
			System.out.println(filepath);
		}
		return filepath;
	}
}
