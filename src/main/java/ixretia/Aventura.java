/*
 * Draws an adventure-game screen into an off-screen image and copies it to the panel on each
 * paint, using the rooms, verbs and settings taken from a Sistema. Each paint rebuilds the image
 * in a fixed order: background and room elements first, then the verb grid and inventory arrows,
 * then either the character's inventory or the conversation options. Each redraw also picks the
 * current room from the Sistema's initial-room name and starts or stops its background MIDI music.
 * Until fijarParametros runs, only a splash image is drawn.
 */
package ixretia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JPanel;

public class Aventura extends JPanel {

    /**
     * Stays 0 until fijarParametros sets it to 1; redibujar uses it to choose between the splash
     * image and the game screen.
     */
    int parametros = 0;
    boolean fijarverbo;
    int pasosverbo = 0;
    int cursorx;
    int cursory;
    Vector<Verbo> verbos;
    Vector room;
    Verbo verboActual;
    Verbo verbodefecto;
    Vector globales;
    Vector locales;
    Cuarto habitacionActual;
    Image buffer;
    Graphics bb;
    Font fuente;
    Sistema sis;
    /**
     * True once a MIDI sequence has been started, so later redraws do not reopen the sequencer
     * while music is already playing.
     */
    boolean sonido = false;
    Sequence sequence;
    Sequencer sequencer = null;

    public Aventura() {
    }

    public Aventura(Sistema sistema, Vector habitaciones, Vector accionesglobales) {
        fijarParametros(sistema, habitaciones, accionesglobales);
    }

    /**
     * Must run before the panel is painted in game mode, since redibujar and the painting methods
     * read verbos, room, sis and fuente without null checks.
     */
    public void fijarParametros(Sistema sistema, Vector habitaciones, Vector accionesglobales) {
        parametros = 1;
        verbos = sistema.getVerbos();
        room = habitaciones;
        globales = accionesglobales;
        fuente = sistema.fuente;
        sis = sistema;
        // A custom cursor is built only when the Sistema supplies a cursor image; its hotspot is
        // puntocursor.
        if (sis.cursor != null) {
            Toolkit toolkit = getToolkit();
            setCursor(toolkit.createCustomCursor(sis.cursor.getImage(), sis.puntocursor, ""));
        }

        // The loop does not stop at the first match, so with duplicate names the last matching
        // verb becomes the default; with no match verbodefecto stays null.
        for (int i = 0; i < verbos.size(); i++) {
            if (verbos.get(i).nombre.equals(sistema.verbodefecto)) {
                verbodefecto = verbos.get(i);
            }
        }
        // Two distinct GestorRaton objects are registered, one for clicks and one for motion.
        addMouseListener(new GestorRaton(this));
        addMouseMotionListener(new GestorRaton(this));
    }

    public void redibujar() {
        setDoubleBuffered(true);  // Forzado el buffer doble.
        setOpaque(true);
        if (parametros == 0) {
            // The splash path is resolved against the working
            // directory; the image loads asynchronously, and passing this as observer lets the
            // panel repaint when it finishes.
            Image img = Toolkit.getDefaultToolkit().getImage("images/se.jpg");
            bb.drawImage(img, 0, 0, this);
        } else {
            // The current room is looked up by name on every redraw, so changing
            // sis.habitacionInicial is what moves the player; if nothing matches, the previous
            // room is kept.
            for (int i = 0; i < room.size(); i++) {
                if (((Cuarto) (room.elementAt(i))).nombre.equals(sis.habitacionInicial)) {
                    habitacionActual = (Cuarto) (room.elementAt(i));
                }
            }
            try {
                // Music starts only when none is playing and the room names a MIDI file, and stops
                // (its device is closed) when the new room names none (on a machine with no MIDI device nothing was
                // opened, so there is nothing to stop); moving between two rooms that both have music
                // keeps the first sequence playing.
                if (sonido == false && (!habitacionActual.sonidofondo.equals(""))) {
                    sonido = true;
                    sequence = MidiSystem.getSequence(new File(habitacionActual.sonidofondo));
                    System.out.println("Reproduciendo secuencia midi:" + habitacionActual.sonidofondo);
                    sequencer = MidiSystem.getSequencer();
                    sequencer.open();
                    sequencer.setSequence(sequence);
                    sequencer.start();
                } else if (sonido == true && (habitacionActual.sonidofondo.equals(""))) {
                    if (sequencer != null && sequencer.isOpen()) sequencer.close();
                    sonido = false;
                }
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            } catch (MidiUnavailableException e) {
            } catch (InvalidMidiDataException e) {
            }
            // Local actions are refreshed from the room before painting so they always match the
            // room on screen.
            locales = habitacionActual.acciones;                                                                    // Cargamos los locales de la habitacion actual
            pintarHabitacion(habitacionActual);
            // Rooms whose name contains "intro" get only their background and elements, with no
            // verb panel, inventory or conversation area.
            if (habitacionActual.nombre.indexOf("intro") == -1) {
                pintarSistema();
                // The lower right area shows either the character's inventory or the dialogue
                // options, never both.
                if (sis.paneldeconversacion == false) {
                    pintarInventario(sis.personajeelemento, bb);
                } else {
                    pintarPaneldeConversacion();
                }

            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A new off-screen image sized to the panel is made on every paint, so resizing needs no
        // extra handling; bb must be set before update because redibujar draws into it.
        buffer = createImage(getSize().width, getSize().height);
        bb = buffer.getGraphics();
        update(g);
    }

    //Redefinimos update para realizar el doble buffering.
    public void update(Graphics g) {
        // The whole frame is drawn into the buffer first and copied in one call, so partial frames
        // never reach the screen.
        redibujar();
        g.drawImage(buffer, 0, 0, this);
    }

    public void pintarSistema() {
        Graphics2D g = (Graphics2D) bb;
        g.setFont(fuente);
        g.setColor(Color.BLACK);
        g.setColor(Color.BLUE);

        // Verbs fill a grid column by column: i takes 0, 88 and 176, and j steps by 54 from 66% of
        // the screen height while below 430 (height 480 gives rows 316, 370 and 424, so nine
        // cells); verbos must hold one entry per cell.
        int k = 0;
        for (int i = 0; i < 180; i += 88) {
            for (int j = (int) (sis.PANTALLAVERTICAL * .66); j < 430; j += 54) {
                g.fill3DRect(i, j, 87, 53, false);
                // A verb with an image is drawn as that image, otherwise its label text is drawn
                // inside the cell.
                if (verbos.elementAt(k).getImagen() != null) {
                    g.drawImage(verbos.elementAt(k).getImagen(), i, j, this);
                } else {
                    g.drawString(verbos.elementAt(k).getEtiqueta(), i + 10, j + 20);
                }
                k++;
            }
        }
        // Without arrow images, two boxes with up and down triangle glyphs stand in for the scroll
        // arrows; otherwise images 0 and 2 are drawn at 41% of the width, the second one half the
        // lower panel height further down.
        if (sis.inventario.imagenes.isEmpty()) {
            g.setColor(sis.inventario.getPapel());
            g.fill3DRect(261, 320, 30, 82, false);
            g.fill3DRect(261, 402, 30, 82, false);
            g.setColor(sis.inventario.getTinta());
            g.drawString("\u25B2", 270, 372);
            g.drawString("\u25BC", 270, 452);
            g.setColor(sis.inventario.getPapel());
        } else {
            int desplazamientox = (int) (sis.PANTALLAHORIZONTAL * .55 / (sis.inventario.TAMANO / 2));
            int desplazamientoy = (int) (sis.PANTALLAVERTICAL * .33 / 2.0);
            g.drawImage(sis.inventario.getImagen(0), (int) (sis.PANTALLAHORIZONTAL * .41), (int) (sis.PANTALLAVERTICAL * .66), this);
            g.drawImage(sis.inventario.getImagen(2), (int) (sis.PANTALLAHORIZONTAL * .41), ((int) (sis.PANTALLAVERTICAL * .66) + desplazamientoy), this);
        }

        g.setColor(sis.inventario.getPapel());
        // A 20 pixel strip across the full width at 62% of the height separates the scene from the
        // lower panel.
        g.fill3DRect(0, (int) (sis.PANTALLAVERTICAL * .62), sis.PANTALLAHORIZONTAL, 20, false);
        g.setColor(sis.inventario.getTinta());
    }

    public void pintarHabitacion(Cuarto cuarto) {

        Graphics2D g = (Graphics2D) bb;

        if (cuarto.getFondo() != null) {

            // In ordinary rooms a background taller than 66% of the screen is shifted up so its
            // bottom edge lands at that line; for a 400 pixel image on a 480 pixel screen, alto
            // becomes 400 - 316 = 84.
            int alto = cuarto.getFondo().getImage().getHeight(this);
            int ancho = cuarto.getFondo().getImage().getWidth(this);

            if (habitacionActual.nombre.indexOf("intro") == -1) {                        // PARA CUANDO LA HABITACION NO ES LA DE MENU
                if (alto > sis.PANTALLAVERTICAL * 0.66) {
                    alto = alto - (int) (sis.PANTALLAVERTICAL * 0.66);
                } else {
                    alto = 0;
                }
                if (ancho > sis.PANTALLAHORIZONTAL) {
                    ancho = 0;
                } else {
                    ancho = 0;
                }
            } else {                                                                    // PARA CUANDO LA HABITACION ES LA DE MENU
                ancho = 0;
                alto = 0;
            }
            g.drawImage(cuarto.getFondo().getImage(), -ancho, -alto, this);
        } else {
            g.setColor(Color.BLACK);
            g.fill3DRect(0, 0, sis.PANTALLAHORIZONTAL, (int) (sis.PANTALLAVERTICAL * .66), false);
        }


        // The element whose name matches sis.personaje becomes the player character, whose
        // inventory pintarInventario draws; the last match wins.
        for (int i = 0; i < cuarto.elementos.size(); i++) {
            Elemento elemento = (Elemento) (cuarto.elementos.elementAt(i));
            if (elemento.nombre.equals(sis.personaje)) {
                sis.personajeelemento = elemento;
            }
        }

        Vector elem = cuarto.elementos;

        for (int i = 0; i < elem.size(); i++) {
            Elemento elemento = (Elemento) (elem.elementAt(i));

            // Index 0 is x, index 1 is the y of the element's bottom edge, and index 2 is a scale
            // in percent, where 0 means no scaling.
            int posicion[] = elemento.getPosicion();
            
            
            // A scale of 50 gives esc 0.5, so a 64x128 image becomes 32x64 and is drawn with its
            // top at y - 64; both scaled sizes must be at least 1, since BufferedImage rejects
            // zero dimensions.
            if (posicion[2] != 0) {							// ESCALAR LOS ELEMENTOS
            Image escala = elemento.getImagen();
                double esc = (double) posicion[2] / 100;
                int escalaAncho = (int) (esc * elemento.getImagen().getWidth(this));
                int escalaAlto = (int) (esc * elemento.getImagen().getHeight(this));

                BufferedImage imgFinal = new BufferedImage(escalaAncho, escalaAlto, BufferedImage.TYPE_4BYTE_ABGR_PRE); 
                AffineTransform tranformador = new AffineTransform();
                tranformador.scale(esc, esc);

                Graphics2D gEscala = imgFinal.createGraphics();
                gEscala.drawImage(escala, tranformador, this);
                gEscala.dispose();
                g.drawImage(imgFinal, posicion[0], posicion[1] - escalaAlto, this);
                // The position is written back with the same three values it was read with.
                elemento.setPosicion(posicion[0],posicion[1],posicion[2]);
            } else {
                // Unscaled elements are likewise anchored by their bottom edge, drawn upward from
                // posicion[1].
                g.drawImage(elemento.getImagen(), posicion[0], posicion[1] - elemento.getImagen().getHeight(this), this);
            }
        }

    }

    // INVENTARIO DEL PERSONAJE, NO DEL JUEGO
    public void pintarInventario(Elemento invelem, Graphics graficos) {
        // An empty vector is the fallback, so an ArrayIndexOutOfBoundsException from getElementos
        // leaves every slot drawn as empty.
        Vector inventario = new Vector();
        
        try{
            inventario=sis.personajeelemento.getElementos();
        }
        catch(ArrayIndexOutOfBoundsException e){
            
        }
        graficos.setColor(sis.inventario.getPapel());
        // Slot width splits 55% of the width over TAMANO/2 columns, and slot height is half of the
        // lower third; a 640x480 screen with TAMANO 8 gives 88x79 slots in four columns from x 288
        // and two rows from y 316.
        int desplazamientox = (int) (sis.PANTALLAHORIZONTAL * .55 / (sis.inventario.TAMANO / 2));
        int desplazamientoy = (int) (sis.PANTALLAVERTICAL * .33 / 2.0);
        // Slots are filled column by column, so item k goes down a column before moving right.
        if (inventario.isEmpty()) {
            for (int i = (int) (sis.PANTALLAHORIZONTAL * .45); i < sis.PANTALLAHORIZONTAL - desplazamientox + 1; i += desplazamientox) {
                for (int j = (int) (sis.PANTALLAVERTICAL * .66); j < sis.PANTALLAVERTICAL - desplazamientoy + 1; j += desplazamientoy) {
                    graficos.fill3DRect(i, j, desplazamientox, desplazamientoy, false);
                }
            }
        } else {
            int k = 0;
            int l = inventario.size();
            for (int i = (int) (sis.PANTALLAHORIZONTAL * .45); i < sis.PANTALLAHORIZONTAL - desplazamientox + 1; i += desplazamientox) {
                for (int j = (int) (sis.PANTALLAVERTICAL * .66); j < 405; j += desplazamientoy) {
                    // Items past the vector's size or past TAMANO get an empty slot instead of an
                    // icon.
                    if (k < l && k < sis.inventario.TAMANO) {
                        graficos.drawImage(((Elemento) (inventario.get(k))).getIcono(), i, j, this);
                    } else {
                        graficos.fill3DRect(i, j, desplazamientox, desplazamientoy, false);
                    }
                    k++;
                }
            }
        }
    }

    public void pintarPaneldeConversacion() {
        Graphics2D g = (Graphics2D) bb;

        if (sis.inventario.imagenes.isEmpty()) {
            g.setColor(sis.inventario.getPapel());
            g.fill3DRect(0, (int) (sis.PANTALLAVERTICAL * .66), 30, 82, false);
            g.fill3DRect(0, 402, 30, 82, false);
            g.setColor(sis.inventario.getTinta());
            g.drawString("\u25B2", 270, 372);
            g.drawString("\u25BC", 270, 452);
            g.setColor(sis.inventario.getPapel());
        } else {
		// Imagen de la flecha arriba.
            g.drawImage(sis.inventario.getImagen(0), 0, (int) (sis.PANTALLAVERTICAL * .66), this);
            g.drawImage(sis.inventario.getImagen(2), 0, ((int) (sis.PANTALLAVERTICAL * .66) + sis.inventario.getImagen(2).getHeight(this)), this);
        }

        // Each option row is a TAMANO-th of the lower third of the screen; a height of 480 with
        // TAMANO 4 gives rows of 39 pixels.
        int k = (int) (sis.PANTALLAVERTICAL * .33 / sis.panelconversacion.TAMANO);
        int d = 0;
        // The placeholder is drawn when an option's text is null, and later null options repeat
        // the last text shown.
        String texto = new String("_");  // NO QUITAR
        // Without arrow images the rows start right of the 30 pixel boxes drawn above.
        int anchoflecha = sis.inventario.imagenes.isEmpty() ? 30 : sis.inventario.getImagen(0).getWidth(this);
        // One option is read per row, so opciones must hold at least as many entries as rows or
        // get throws ArrayIndexOutOfBoundsException.
        for (int j = (int) (sis.PANTALLAVERTICAL * .66); j < sis.PANTALLAVERTICAL - k + 1; j += k) {
            g.setColor(sis.inventario.getPapel());
            // Each row starts right of the arrows' width so the arrows stay visible.
            g.fill3DRect(anchoflecha, j, sis.PANTALLAHORIZONTAL - anchoflecha, k, false);
            System.out.println("Tamaño vector opciones" + sis.panelconversacion.opciones.size());
            g.setColor(sis.inventario.getTinta());
            if (sis.panelconversacion.opciones.get(d) != null) {
                texto = sis.panelconversacion.opciones.get(d).toString();
            }
            // The baseline sits at about mid-row, at x 60.
            g.drawString(texto, 60, j + k - k / 2);
            d++;
        }
    }
    

// INICIO GETS Y SETS    
    public Graphics getDobleBuffer() {
        // Returns the Graphics of the latest off-screen image; it is replaced on every paint, so
        // callers should not keep it across repaints.
        return bb;
    }

// FIN GETS Y SETS
}
