/*
 * Builds a modal About dialog with three tabs (an image logo, a read-only license text loaded from
 * GPL.txt, and an authors panel) and an Aceptar button along the bottom that disposes the dialog.
 * All components are created and assembled in the constructor, which neither packs nor shows the
 * dialog, so the caller has to size it and make it visible.
 */
package ixretia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledEditorKit;

public class AboutBox extends JDialog{
    
    JTabbedPane tb;
    JPanel botones;
    JEditorPane licencia;
    JScrollPane sp;
    JPanel autores;
    
    JLabel label3, label2, label1;
    JButton aceptar;
    
    ImageIcon imagelogo;
    JLabel logo;

    /**
     * Passing true to the JDialog constructor makes the dialog modal over its owner frame, so once
     * shown it blocks input to that frame until dispose runs.
     */
    public AboutBox(JFrame propietario) {
        super(propietario, "Acerca de...", true);

        tb=new JTabbedPane();
        botones=new JPanel();
        licencia=new JEditorPane();
        sp=new JScrollPane(licencia);
        autores=new JPanel();
        label1=new JLabel(""); label2=new JLabel(""); label3=new JLabel("");
        aceptar=new JButton("Aceptar");
        // ImageIcon treats this string as a file path, resolved against the process working
        // directory rather than the classpath.
        imagelogo=new ImageIcon("images/se.jpg");
        logo=new JLabel(imagelogo);

        //-----------------------LICENCIA-------------
        StyledEditorKit ek=new StyledEditorKit();

        try {
          FileReader in=null;
          File file = new File("GPL.txt");
          in=new FileReader(file);
          // StyledEditorKit.read inserts the file's whole text into the editor's document starting
          // at offset 0.
          ek.read(in, licencia.getDocument(), 0);
          in.close();
          // Moving the caret back to offset 0 keeps the scroll pane showing the start of the
          // license instead of the end of the inserted text.
          licencia.setCaretPosition(0);
        }
        catch(IOException ioe){}
        catch(BadLocationException ble){}

        licencia.setEditable(false);
        //-----------------------AUTORES-------------
        JLabel autor1=new JLabel("Juan Ejemplo Ficticio \n autor@correo.example \n Todos los derechos reservados",JLabel.CENTER);
        autor1.setHorizontalTextPosition(JLabel.CENTER);
        autores.add(autor1);
        //-----------------LISTENERS--------------------
        aceptar.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    dispose();
                                  }
                                }
        );
        //-----------------MONTAJE---------------------
        tb.addTab("Acerca de...", logo);
        tb.addTab("Licencia",sp);
        tb.addTab("Autores",autores);

        // One row of four equal cells: the three empty labels fill the first three, so the button
        // sits in the rightmost quarter.
        botones.setLayout(new GridLayout(1, 4));

        botones.add(label1);
        botones.add(label2);
        botones.add(label3);
        botones.add(aceptar);
        getContentPane().setLayout(new BorderLayout());
        // The string constraints pick BorderLayout regions through the Container.add(String,
        // Component) overload.
        getContentPane().add("Center", tb);
        getContentPane().add("South", botones);
    }

}
