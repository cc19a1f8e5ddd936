/*
 * Builds a room from its script text and keeps what the script declared: background image, mask
 * image, background sound, elements, room instructions, procedures and events. The constructor
 * hands the text to parsear, which walks it line by line. When a line contains a keyword, parsear
 * gathers the lines up to the matching closing brace and passes that text to an Elemento, Accion
 * or Evento constructor. Comparar scans elementos when it evaluates a condition. clone gives a
 * copy whose lists can change independently of the original's.
 */
package ixretia;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Cuarto implements Cloneable {

    String nombre;
    /**
     * Loaded from the quoted paths after IMAGEN and MASCARA; both stay null if the script has no
     * such line.
     */
    ImageIcon Fondo;
    ImageIcon Mascara;
    /**
     * parsear appends to these lists in script order: Elemento objects from ELEMENTO blocks,
     * Accion from INSTRUCCION, Evento from EVENTO and Accion from PROCEDIMIENTO.
     */
    Vector elementos = new Vector();
    Vector acciones = new Vector();
    Vector<Evento> eventos = new Vector<Evento>();
    String sonidofondo = new String("");
    Vector<Accion> procedimiento = new Vector<Accion>();

    public Cuarto(String definicion, String nom) {
        parsear(definicion, nom);
    }

    /**
     * Tokenizes on newline with delimiters returned, so each line arrives as its text followed by
     * a separate "\n" token. Keywords are found with indexOf, so they match anywhere in a line.
     * The checks are separate ifs, so after one branch consumes lines, the later checks run on
     * whatever line cadena now holds. A second call appends to the existing lists instead of
     * replacing them.
     */
    public void parsear(String definicion, String nom) {
        nombre = nom;
        StringTokenizer st = new StringTokenizer(definicion, "\n", true);

        while (st.hasMoreTokens()) {
            String cadena = st.nextToken();
            if (cadena.indexOf("ELEMENTO")  != -1) {  // deteccion de palabra reservada

                System.out.println("Un elemento");
                // nomb and, after EXTIENDE, superclase are read from the whitespace-separated
                // tokens of the keyword line, and nomb becomes the new Elemento's name; a "{"
                // after the name is passed over.
                StringTokenizer nom_tok = new StringTokenizer(cadena);
                String nomb = new String("");
                nomb = nom_tok.nextToken();
                while (nomb.indexOf("ELEMENTO") == -1) {
                    nomb = nom_tok.nextToken();
                }
                if (nomb.equals("ELEMENTO")) {
                    nomb = nom_tok.nextToken();
                }

                String superclase = null;
                if (nom_tok.hasMoreTokens() && nom_tok.nextToken().equals("EXTIENDE")) {
                    superclase = nom_tok.nextToken();
                }

                String elemento = new String("");
                // Advances to the first line containing "{" and then one token further, normally
                // its newline, so the element text begins after the opening line.
                while (cadena.indexOf("{") == -1) //deteccion de la primera llave 
                {
                    cadena = st.nextToken();
                }
                cadena = st.nextToken();
                // Depth starts at 0 just inside the opening brace, and the scan stops once a
                // closing brace takes it to -1 or the text runs out. A line counts at most once
                // for "{" and once for "}", so "} {" leaves the depth unchanged.
                int contador = 0;
                elemento += cadena;
                while (contador != -1 && st.hasMoreTokens() == true) {
                    String cadena_contador = st.nextToken();
                    elemento += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                    }
                }
                if (superclase == null) {
                    elementos.add(new Elemento(elemento, nomb));
                } else {
                    elementos.add(new Elemento(elemento,nomb));
                }

            }
            // The file name is the text between the first pair of quotes: SONIDOFONDO "musica.wav"
            // splits into "SONIDOFONDO " and "musica.wav", and the second piece is kept.
            if (cadena.indexOf("SONIDOFONDO") != -1) {
                System.out.println("Musica de Fondo");
                // encontrar las cadenas entre comillas
                while (cadena.indexOf("\"") == -1) {
                    cadena = st.nextToken();
                }
                StringTokenizer snd_tok = new StringTokenizer(cadena, "\"");
                // cojo el segundo token que es el que tiene el archivo
                snd_tok.nextToken();
                sonidofondo = snd_tok.nextToken();
                System.out.println(sonidofondo);
            }
            // With a brace on the quoted line, the second quote-separated piece is the path, so
            // IMAGEN { "fondo.png" } loads fondo.png. Without a brace, each non-blank piece is
            // loaded in turn and Fondo keeps the last one. For IMAGEN "fondo.png", that means
            // "IMAGEN " first and then fondo.png.
            if (cadena.indexOf("IMAGEN") != -1) {
                System.out.println("Fondo de Pantalla");
                while (cadena.indexOf("\"") == -1) {
                    cadena = st.nextToken();
                }
                String temp;
                StringTokenizer icon_tok = new StringTokenizer(cadena, "\"");
               
                if (cadena.indexOf("{") != -1) {
                    icon_tok.nextToken();
                    Fondo = new ImageIcon(icon_tok.nextToken());
                } else {
                    while (icon_tok.hasMoreTokens()) {
                        temp = icon_tok.nextToken();
                        if (temp.trim().indexOf("{") != -1) {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                             Fondo = new ImageIcon(temp);
                        } else {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                             Fondo = new ImageIcon(temp);
                        }
                    }
                }
                System.out.println(Fondo.toString());
            }
             // Same rules as IMAGEN, writing Mascara instead of Fondo.
             if (cadena.indexOf("MASCARA") != -1) {
                System.out.println("Mascara del fondo");
                while (cadena.indexOf("\"") == -1) {
                    cadena = st.nextToken();
                }
                String temp;
                StringTokenizer icon_tok = new StringTokenizer(cadena, "\"");
               
                if (cadena.indexOf("{") != -1) {
                    icon_tok.nextToken();
                    Mascara = new ImageIcon(icon_tok.nextToken());
                } else {
                    while (icon_tok.hasMoreTokens()) {
                        temp = icon_tok.nextToken();
                        if (temp.trim().indexOf("{") != -1) {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                             Mascara = new ImageIcon(temp);
                        } else {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                             Mascara = new ImageIcon(temp);
                        }
                    }
                }
                System.out.println(Mascara.toString());
            }
            // The keyword line is kept, and either brace placement works. With "INSTRUCCION {", the
            // "}" that takes the depth from 0 to -1 ends it. With "{" on the next line, reaching 0
            // on a closing brace is pushed straight to -1: the depth goes to 1, then 0 and at once -1.
            if (cadena.indexOf("INSTRUCCION")  != -1) {  // deteccion de palabra reservada

                System.out.println("Una instruccion de cuarto");
                String instruccion = new String("");
                int contador = 0;
                instruccion += cadena;
                while (contador != -1 && st.hasMoreTokens() == true) {
                    String cadena_contador = st.nextToken();
                    instruccion += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                        if (contador == 0 && cadena.indexOf("{") == -1) {
                            contador--;
                        }
                    }
                }
                acciones.add(new Accion(instruccion));
            }
            // The keyword line and its newline are dropped, and the text starts at the following
            // line, which is not counted. The block ends when a closing brace takes the depth to
            // -1.
            if (cadena.indexOf("PROCEDIMIENTO")  != -1) { 
                System.out.println("Un procedimiento");
                String instruccion = new String("");
                int contador = 0;
                cadena = st.nextToken();
                while(cadena.indexOf("{")!=-1)
                {
                    cadena = st.nextToken();
                }
                cadena = st.nextToken();
                instruccion += cadena;
                while (contador != -1 && st.hasMoreTokens() == true) {
                    String cadena_contador = st.nextToken();
                    instruccion += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                    }
                }
                procedimiento.add(new Accion(instruccion));
            }
            // The text starts at the first line containing "{", which is kept but not counted, so
            // the matching "}" takes the depth from 0 to -1.
            if (cadena.indexOf("EVENTO")  != -1) {  // deteccion de palabra reservada

                System.out.println("Un evento");
                int contador = 0;
                while (cadena.indexOf("{") == -1) {
                    cadena = st.nextToken();
                }
                String evento = new String("");
                evento += cadena;
                while (contador != -1 && st.hasMoreTokens() == true) {
                    String cadena_contador = st.nextToken();
                    evento += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                    }
                }
                eventos.add(new Evento(evento));
            }
        }
    }

    public String getNombre() {
        return nombre;
    }

    public ImageIcon getFondo() {
        return Fondo;
    }
    public ImageIcon getMascara()
    {
       return Mascara;
    }
    /**
     * i must be from 0 to getNumeroElementos() - 1, otherwise Vector.elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public Elemento getElementoEn(int i) {
        return (Elemento) elementos.elementAt(i);
    }

    public int getNumeroElementos() {
        return elementos.size();
    }
     // Este metodo genera un clon del cuarto
    @Override
    public Cuarto clone() {
        // super.clone copies every field by reference; since Cuarto implements Cloneable, it does
        // not throw here.
        Cuarto obj = null;
        try {
            obj = (Cuarto) super.clone();
        } catch (CloneNotSupportedException ex) {
            System.out.println(" no se puede duplicar");
        }

        // Vector.clone copies only the list, so the clone can add or remove entries without
        // touching the original. The Elemento, Accion and Evento objects, the images and the
        // strings stay shared.
        obj.elementos = (Vector) obj.elementos.clone();
        obj.acciones = (Vector) obj.acciones.clone();
        obj.eventos = (Vector) obj.eventos.clone();
        obj.procedimiento = (Vector) obj.procedimiento.clone();
        return obj;
    }
}
