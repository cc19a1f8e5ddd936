/*
 * Parses a block of text describing a game element into its name, screen position, images,
 * animation, default verb, text colour, variables, action rules and nested child elements, and
 * lets that element be copied. The constructor hands the text to parsear, which walks it line by
 * line with one tokenizer. When a line opens a brace block (child element, instruction or
 * animation), the block's lines are read off that same tokenizer, so the outer loop resumes after
 * the block. Child blocks become new Elemento objects parsed recursively. The getters feed drawing
 * and hit testing, and getImagen prefers the current animation frame over the still image.
 */
package ixretia;

import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

/*
 * Cada elemento debe ser parseado y ademas tambien con cada una de sus ...
 * subclases. De este modo se obtienen todas las subclases del Elemento padre...
 * 
 * 
 * Ademas se debe de tener en cuenta que si dentro de un elemento se almacena una ...
 * clase de este mismo elemento se produce un loop infinito.
 * 
 * Para parsear es necesario que lo hagan todos los elementos del juego.
 *  para que asi se obtengan todas las sublcases de un elemento
 */
public class Elemento  implements Cloneable{
    //un elemento puede contener otros elementos dentro que son las clases

    final int ENTERO=0;
    /**
     * These type codes are stored as the first entry of each CADENA, CUARTOVAR or ELEMENTVAR
     * variable; ENTERO entries do not use ENTERO.
     */
    final int CADENA=1;
    final int CUARTOVAR=2;
    final int ELEMENTVAR=3;    

    String nombre;
    Vector elementos = new Vector(); //son todos los elementos internos en la clase dentro del elemento
    Animacion animacion;
    /**
     * DibujarCajas reads this too, treating posicion[2] as a percentage scale and 0 as natural
     * size.
     */
    int[] posicion = new int[3];
    //la posicion del elemento en pantalla posicion[0]=coord. x
    //posicion[1]= coord. y, posicion[2]=escala de la imagen
    ImageIcon icono; // imagen que se mostrara en el inventario
    ImageIcon imagen; //imagen que se mostrara en el cuarto
    int[] accionimagen = new int[2];
    //una caracteristica de los elementos es su tinta que es el color en el que
    //se escribe el texto por defecto es siempre el blanco (-1)
    int tinta = -1;
    Vector acciones = new Vector();
    String verbodefecto; //verbo por defecto para cuando se efectue la accion
    //sobre el elemento
    Vector variables = new Vector(); //cada elemento puede tener variables
    /*
     * Las variables pueden ser tipo entero, cadena, cuarto o elemento.
     * la estructura de una variable es:
     * TIPOVARIABLE NOMBREVARIABLE VALOR
     */

    public Elemento(String definicion, String nom) {
        parsear(definicion, nom);

    }


    /*
     *parsea la definicion interna de un elemento en un archivo se debe convertir
     */
    public void parsear(String definicion, String nom) {
        nombre=nom;
        // Because the "\n" delimiters come back as tokens, every other token is a bare newline and
        // each remaining token is one line. Every line is tested against every keyword with
        // indexOf, so these are substring tests, and a line holding several keywords runs every
        // matching branch.
        StringTokenizer st = new StringTokenizer(definicion, "\n", true);
        while (st.hasMoreTokens()) {
            String cadena = st.nextToken();

            //parte de parsear un elemento
            if (cadena.indexOf("ELEMENTO") != -1) {
                System.out.println("Un elemento");
                StringTokenizer nom_tok = new StringTokenizer(cadena);
                String nomb = new String("");
                // The header form is ELEMENTO followed by a name and optionally more words. Only
                // when the third word is EXTIENDE is the fourth kept as superclase; a "{" after the
                // name is passed over.
                if (nom_tok.nextToken().equals("ELEMENTO")) {
                    nomb = nom_tok.nextToken();//tiene el nombre del elemento
                }
                String superclase=null; //si el elemento que se pone es subclase
                //del mismo hay un problema
                if (nom_tok.hasMoreTokens() && nom_tok.nextToken().equals("EXTIENDE")) {
                    superclase=nom_tok.nextToken();
                }

                String elemento = new String("");
                // Skips forward to the line holding the opening brace, then takes the token after
                // it, the newline ending that line, as the start of the body.
                while (cadena.indexOf("{") == -1) {
                    cadena = st.nextToken();
                }
                cadena = st.nextToken();
                int contador = 0;
                elemento += cadena;
                // contador goes up for each line with "{" and down for each line with "}",
                // starting at 0, so the body ends at -1, on the line that closes the opening
                // brace. For the lines "ELEMENTO llave {", " POSICION { 1 2 3 }" and "}", the
                // middle line adds one and removes one, and the last line stops the loop. Running
                // out of tokens also ends it.
                while (contador != -1 && st.hasMoreTokens()) {
                    String cadena_contador = st.nextToken();
                    elemento += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                    }
                }
                if (superclase==null) {
                    // The collected body is parsed recursively as a child Elemento named nomb.
                    elementos.add(new Elemento(elemento, nomb));
                }
                else {
                    //se debe de obtener todas los datos de la superclase con el nombre
                    //codigo pendiente por hacer
                    elementos.add(new Elemento(elemento,nomb));
                }
            }
            
            //parte para parsear una accion del elemento
            if (cadena.indexOf("INSTRUCCION") != -1) {

                System.out.println("Una instruccion de personaje");
                String instruccion = new String("");

                //verificar si cada instruccion tiene varias subinstrucciones
                int contador = 0;
                // The header line goes into the text, but its braces are not counted; counting
                // starts with the following line. With the "{" on the header the body ends when
                // the depth reaches -1, otherwise when a closing brace brings it back to 0.
                instruccion += cadena;
                while (contador != -1 && st.hasMoreTokens()) {
                    String cadena_contador = st.nextToken();
                    instruccion += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {

                        // al cerrar la ultima llave se termina la instruccion
                        if (--contador == 0 && cadena.indexOf("{") == -1) {
                            contador--;
                        }
                    }
                }

                // Accion receives the whole block text, header line included.
                acciones.add(new Accion(instruccion));
                //se agrega la instruccion para ser procesada mas adelante
            }
            //parte de parsear una animacion del elemento
            if (cadena.indexOf("ANIMACION") != -1) {
                System.out.println("Una animacion");
                String anima = new String("");

                // This is the same brace scan as for a child element, so Animacion receives the
                // body without the ANIMACION header line.
                while (cadena.indexOf("{") == -1) {
                    cadena = st.nextToken();
                }
                cadena = st.nextToken();
                int contador = 0;
                anima += cadena;
                while (contador != -1 && st.hasMoreTokens()) {
                    String cadena_contador = st.nextToken();
                    anima += cadena_contador;
                    if (cadena_contador.indexOf("{") != -1) {
                        contador++;
                    }
                    if (cadena_contador.indexOf("}") != -1) {
                        contador--;
                    }
                }
                animacion = new Animacion(anima);
                //se parsea inmediatamente la animacion

            }
            //parte para parsear una posicion del elemento
            //la posicion donde se va a ver en el cuarto el elemento
            if (cadena.indexOf("POSICION") != -1) {
                System.out.println("Una posicion");
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");
                String num = new String("");
                while (num_tok.hasMoreTokens()) {
                    num = num_tok.nextToken();
                    if (num.equals("POSICION")) {
                    }
                    // The three tokens after "{" are x, y and scale, so "POSICION { 120 300 50 }"
                    // gives {120, 300, 50}. They must be separated by spaces, and a missing or
                    // non-numeric value throws from nextToken or Integer.parseInt.
                    if (num.equals("{")) {
                        posicion[0] = Integer.parseInt(num_tok.nextToken());
                        posicion[1] = Integer.parseInt(num_tok.nextToken());
                        posicion[2] = Integer.parseInt(num_tok.nextToken());
                    }
                }
            }
            //parte para parsear el nombre del archivo de la imagen del elemento
            if (cadena.indexOf("IMAGEN") != -1) {
                System.out.println("Una imagen");
                // The file name may sit on a later line, so tokens are consumed until one contains
                // a double quote.
                while (cadena.indexOf("\"") == -1) {
                    cadena = st.nextToken();
                }
                StringTokenizer icon_tok = new StringTokenizer(cadena, "\"");
                // When the quoted line has a brace, the text before the first quote is dropped and
                // the next piece is the file. For example, 'IMAGEN { "cuarto.png" }' splits into
                // 'IMAGEN { ', 'cuarto.png' and ' }'.
                if (cadena.indexOf("{") != -1) {
                    icon_tok.nextToken();
                    imagen = new ImageIcon(icon_tok.nextToken());
                } else {
                    // When that line has no brace, each non-blank piece around the quotes is
                    // loaded in turn, so the last piece reached is the one kept.
                    while (icon_tok.hasMoreTokens()) {
                        String temp = icon_tok.nextToken();
                        if (temp.trim().indexOf("{") != -1) {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                            imagen = new ImageIcon(temp);
                        } else {
                            while (temp.trim().isEmpty() && icon_tok.hasMoreTokens()) {
                                temp = icon_tok.nextToken();
                            }
                            imagen = new ImageIcon(temp);
                        }
                    }
                }

                System.out.println(imagen.toString());
            }
            //parte para parcear un icono que se muestra luego en el inventario
            if (cadena.indexOf("ICONO") != -1) {
                System.out.println("Un icono");
                StringTokenizer icon_tok = new StringTokenizer(cadena, "\"");
                while (icon_tok.hasMoreTokens()) {
                    // The path must be on the same line, with exactly one space in "ICONO {"; the
                    // piece after that header, the first quoted text, names the icon file.
                    if (icon_tok.nextToken().indexOf("ICONO {") > -1) {
                        icono = new ImageIcon(icon_tok.nextToken());
                    }
                }
            }
            //parte para parsear el verbo por defecto que se utilizara sobre ...
            //este elemento cuando sea necesario
            if (cadena.indexOf("VERBODEFECTO") != -1) {
                //se toma el siguiente token luego de encontrar
                System.out.println("Verbo por defecto");
                StringTokenizer verb_tok = new StringTokenizer(cadena, " ");
                while (verb_tok.hasMoreTokens()) {
                    String token = verb_tok.nextToken();
                    // Advances to the "{" token and takes the word after it, so "VERBODEFECTO {
                    // mirar }" sets mirar; the trailing "}" holds no "{" and does not match again.
                    while (token.indexOf("{") == -1 && verb_tok.hasMoreTokens()) {
                        token = verb_tok.nextToken();
                    }
                    if (token.indexOf("{") != -1 && verb_tok.hasMoreTokens()) {
                        verbodefecto = verb_tok.nextToken();
                    }
                }
                System.out.println(verbodefecto);
            }
            //parte para parsear un color el color por defecto = blanco
            if (cadena.indexOf("TINTA") != -1) {
                System.out.println("Una tinta");
                StringTokenizer icon_tok = new StringTokenizer(cadena, "{");
                while (icon_tok.hasMoreTokens()) {
                    if (icon_tok.nextToken().indexOf("TINTA") != -1) {
                        String color = icon_tok.nextToken();
                        // The line is split on "{", and the piece after the one holding TINTA is
                        // the value, up to the "}": ' 5 }' and ' 5}' both give 5.
                        tinta = Integer.parseInt(color.substring(0, color.indexOf("}")).trim());
                    }
                }
                System.out.println("Tinta color: " + tinta);
            }
            if (cadena.indexOf("VARIABLE") != -1) {
            }
            if (cadena.indexOf("ENTERO") != -1) {
                System.out.println("Un entero");
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");
                String num = new String("");
                while (num_tok.hasMoreTokens()) {
                    num = num_tok.nextToken();
                    if (num.equals("ENTERO")) {
                    }
                    if (num.equals("{") && num_tok.hasMoreTokens()) {
                        // An ENTERO adds two flat entries to variables, its name and an Integer 0.
                        // By contrast, each CADENA, CUARTOVAR or ELEMENTVAR line adds a single
                        // Vector of type code, name and empty value, so code reading variables
                        // meets both shapes.
                        variables.add(num_tok.nextToken().trim());
                        variables.add(0); //se agrega el valor del elemento para guardar el estado del juego
                    }
                    if (num.equals("{") && !num_tok.hasMoreTokens()) {
                        st.nextToken(); // el salto de linea
                        cadena = st.nextToken();
                        StringTokenizer num2_tok = new StringTokenizer(cadena);
                        variables.add(num2_tok.nextToken().trim());
                        variables.add(0);
                    }
                }
            }
            if (cadena.indexOf("CADENA") != -1) {
                System.out.println("Una cadena");
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");
                String num = new String("");
                Vector expresion=new Vector(); //de este modo se guardan los valores juntos
                //y no se tienen variables tipo objetos sino un elemento simple
                while (num_tok.hasMoreTokens()) {
                    num = num_tok.nextToken();
                    if (num.equals("CADENA")) {
                    }
                    if (num.equals("{") && num_tok.hasMoreTokens()) {
                        // The name is the raw token after "{". A line with no "{" still adds an
                        // empty expresion to variables.
                        expresion.add(CADENA);
                        expresion.add(num_tok.nextToken());
                        expresion.add(""); //se agrega el valor del elemento para guardar el estado del juego
                    }
                    if (num.equals("{") && !num_tok.hasMoreTokens()) {
                        st.nextToken(); // el salto de linea
                        cadena = st.nextToken();
                        StringTokenizer num2_tok = new StringTokenizer(cadena);
                        expresion.add(CADENA);
                        expresion.add(num2_tok.nextToken());
                        expresion.add("");
                    }
                }
                variables.add(expresion);
            }
            if (cadena.indexOf("CUARTOVAR") != -1) {
                System.out.println("Un variable de cuarto");
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");
                String num = new String("");
                Vector expresion=new Vector(); //de este modo se guardan los valores juntos
                while (num_tok.hasMoreTokens()) {
                    num = num_tok.nextToken();
                    if (num.equals("CUARTOVAR")) {
                    }
                    if (num.equals("{") && num_tok.hasMoreTokens()) {
                        // This uses the same three-entry layout as CADENA, with the CUARTOVAR code
                        // first.
                        expresion.add(CUARTOVAR);
                        expresion.add(num_tok.nextToken());
                        expresion.add(""); //se agrega el valor del elemento para guardar el estado del juego
                    }
                    if (num.equals("{") && !num_tok.hasMoreTokens()) {
                        st.nextToken(); // el salto de linea
                        cadena = st.nextToken();
                        StringTokenizer num2_tok = new StringTokenizer(cadena);
                        expresion.add(CUARTOVAR);
                        expresion.add(num2_tok.nextToken());
                        expresion.add("");
                    }
                }
                variables.add(expresion);
            }
            if (cadena.indexOf("ELEMENTVAR") != -1) {
                System.out.println("Un variable de elemento");
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");
                String num = new String("");
                Vector expresion=new Vector(); //de este modo se guardan los valores juntos
                while (num_tok.hasMoreTokens()) {
                    num = num_tok.nextToken();
                    if (num.equals("ELEMENTVAR")) {
                    }
                    if (num.equals("{") && num_tok.hasMoreTokens()) {
                        // This uses the same three-entry layout as CADENA, with the ELEMENTVAR
                        // code first.
                        expresion.add(ELEMENTVAR);
                        expresion.add(num_tok.nextToken());
                        expresion.add(""); //se agrega el valor del elemento para guardar el estado del juego
                    }
                    if (num.equals("{") && !num_tok.hasMoreTokens()) {
                        st.nextToken(); // el salto de linea
                        cadena = st.nextToken();
                        StringTokenizer num2_tok = new StringTokenizer(cadena);
                        expresion.add(ELEMENTVAR);
                        expresion.add(num2_tok.nextToken());
                        expresion.add("");
                    }
                }
                variables.add(expresion);
            }
        }
    }

    public Image getIcono() {
        // Requires an ICONO line to have been parsed, because icono is otherwise never set.
        return icono.getImage();
    }

    public Image getImagen() {
        if (animacion != null) {
            // An animated element shows the frame selected by the animation's imagenamostrar, and
            // imagen is not used while animacion is set.
            return animacion.getImagenEn(animacion.imagenamostrar);
        } else {
            return imagen.getImage();
        }
    }

    public int[] getPosicion() {
        // Returns the live array, so callers see later setPosicion writes and can change the
        // position themselves.
        return posicion;
    }

    public Vector getElementos() {
        return elementos;
    }

    public void setPosicion(int x, int y, int escala) {
        posicion[0] = x;
        posicion[1] = y;
        posicion[2] = escala;
    }

    @Override
    public Elemento clone() {
        Elemento obj=null;
         try {
             // llamada al metodo clone de Object
             obj = (Elemento) super.clone();

         } catch (CloneNotSupportedException ex) {
             // The class implements Cloneable, so super.clone does not throw here.
             System.out.println(" no se puede duplicar");
         }
         //clona los objetos internos para que la copia no comparta los vectores
         obj.elementos=(Vector)obj.elementos.clone();
         if (obj.animacion != null) {
             obj.animacion=obj.animacion.clone();
         }
         obj.acciones=(Vector)obj.acciones.clone();
         obj.variables=(Vector)obj.variables.clone();
         obj.posicion=obj.posicion.clone();
         for (int i = 0; i < obj.variables.size(); i++) {
             if (obj.variables.get(i) instanceof Vector) {
                 obj.variables.set(i, ((Vector) obj.variables.get(i)).clone());
             }
         }

         return obj;
    }

}
