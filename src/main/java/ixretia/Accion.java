/*
 * Parses a line-based script into nested Vectors of coded actions, keyed by the int codes declared
 * in the class. The constructor walks the text line by line and tests each line against every
 * keyword, appending one Vector per recognised command to acciones. SI and MIENTRAS blocks read
 * their comparison from the next lines, collect the brace-delimited body after ENTONCES (and OTRO),
 * and parse that body with a fresh Accion, so nesting is handled by recursion. dameTipo turns a
 * comparison keyword into its condition code. Header words from an INSTRUCCION line are kept apart, in
 * instruccion.
 */
package ixretia;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance is built from one block of text and keeps the parsed result in its fields. Nested
 * blocks create further instances whose acciones lists are embedded in this one's.
 */
public class Accion {

    //Constantes de las acciones posibles
    final int DI = 0;
    final int MOVER = 1;
    final int GIRAR = 2;
    final int ESPERAR = 3;
    final int SALIR = 4;
    final int SELECCIONARPOSICION = 5;
    final int SELECCIONARTINTA = 6;
    final int SELECCIONARETIQUETA = 7;
    final int SELECCIONARJUGADOR = 8;
    final int DORMIR = 9;
    final int CAMINAR = 10;
    final int SALTAR = 11;

    final int SI = 12;
    final int ENTONCES = 13;
    final int OTRO = 14;
    final int MIENTRAS = 15;
    final int PARA = 16;

    //EXTRAS
    final int COLOCAR = 17;
    final int LOCALIZAR = 18;
    final int DAR = 19;

    final int ACTIVARPANEL = 20;
    final int LIMPIARPANEL = 21;
    final int ADDPREGUNTA = 22;
    final int ESPERARESPUESTA = 23;
    final int SELECCIONARACTITUD = 24;
    final int SELECCIONARANIMACION = 25;
    final int LLAMAPROCEDIMIENTO = 26;
    final int TRANSICION = 27;
    final int COGER = 28;

    /**
     * The arithmetic commands use codes above 300. That keeps them apart from the 0 to 28 range of
     * the other actions, since every action code shares the same first slot of an action Vector.
     */
    final int ADD = 301;
    final int ADDV = 302;
    final int LET = 303;
    final int MULT = 304;
    final int RAND = 305;

    //Constantes de las condiciones posibles
    final int COLISION = 0;
    /**
     * Condition codes reuse the values 0 to 20 that the action codes also use. They never clash,
     * because dameTipo puts a condition code only in the first slot of a comparison Vector, never
     * in an action Vector.
     */
    final int EQ = 1;
    final int EQI = 2;
    final int EQR = 3;
    final int EQS = 4;
    final int EQSV = 5;
    final int EQV = 6;
    final int GE = 7;
    final int GEV = 8;
    final int GT = 9;
    final int GTV = 10;
    final int DENTRO = 11;
    final int ESJUGADOR = 12;
    final int LE = 13;
    final int LEV = 14;
    final int LT = 15;
    final int LTV = 16;
    final int NE = 17;
    final int NEV = 18;
    final int PRESENTE = 19;
    final int COGIDO = 20;

    //Operadores logicos
    final int AND = 100;
    /**
     * Logical operators start at 100, so they cannot be mistaken for any condition code, which
     * stops at 20.
     */
    final int OR = 101;
    final int NOT = 102;

    /**
     * Receives the trimmed words that follow the INSTRUCCION keyword on a header line, in the
     * order they appear. Tokens that contain a brace are stored here too.
     */
    Vector instruccion = new Vector();

    /**
     * When true, the next pass of the constructor loop does not read a token and instead works on
     * an empty line, then resets the flag.
     */
    boolean nopasar = false;

    // Vector de Vectores: los bloques anidados se analizan de forma recursiva
    Vector<Vector> acciones = new Vector<>();

    /**
     * The text is consumed strictly in order from one tokenizer, and several branches pull extra
     * tokens, so each branch changes what the following branches and the next pass see. Keywords
     * are found by substring search, so one line can fire more than one branch in the same pass. A
     * branch that asks for more arguments than the line holds ends the constructor with
     * NoSuchElementException.
     */
    public Accion(String definicion) {

        // Newlines are returned as tokens of their own, so every line is followed by a "\n" token.
        // Joining tokens back together later therefore rebuilds the original line breaks.
        StringTokenizer st = new StringTokenizer(definicion, "\n", true);

        System.out.println(definicion);

        while (st.hasMoreTokens()) {
            // An empty default means that, when nopasar skips the read, none of the keyword tests
            // match in this pass.
            String cadena = new String("");

            if(!nopasar)
                cadena = st.nextToken();
            else
                nopasar = false;

            //Mirar si es una INSTRUCCION
            if (cadena.indexOf("INSTRUCCION") != -1) {
                // The line is split on spaces only, so tabs stay inside tokens and are removed
                // later by trim.
                StringTokenizer ins_tok = new StringTokenizer(cadena, " ");
                System.out.println(cadena);

                String condicion = new String("");
                // The search starts with the first word. The loop below skips words until it
                // reaches INSTRUCCION or runs out, which handles a header that has text before the
                // keyword.
                condicion = ins_tok.nextToken().trim();

                while (!condicion.equals("INSTRUCCION") && ins_tok.hasMoreTokens()) {
                    condicion = ins_tok.nextToken().trim();
                    System.out.println(condicion);
                }
                System.out.println(condicion);

                // If the keyword was never found as a whole word, for instance when it is glued to
                // other text, nothing is recorded.
                if (condicion.equals("INSTRUCCION")) {
                    while (ins_tok.hasMoreTokens()) {
                        String ins = ins_tok.nextToken();

                        // This only affects the debug print. The add below still stores the token
                        // even when it contains a brace.
                        if (ins.indexOf("{") == -1) {
                            System.out.println(ins.trim());
                        }

                        instruccion.add(ins.trim());
                    }
                }
            }

            //Para quitar los {
            if(cadena.indexOf("{") != -1)
                st.nextToken();

            // By this point, a line holding "{" has already had the token after it, normally its
            // newline, thrown away. An action Vector here holds the code DI, one argument word,
            // and the remaining text of the line.
            if (cadena.indexOf("DI") != -1) {
                Vector accion = new Vector();
                System.out.println("Un DI");

                StringTokenizer ins_tok = new StringTokenizer(cadena, " ");

                if (ins_tok.nextToken().trim().equals("DI")) {
                    accion.add(DI);
                    // The first word after DI is stored as it is. An action with no argument
                    // throws here.
                    accion.add(ins_tok.nextToken().trim());

                    String texto = new String("");
                    while (ins_tok.hasMoreTokens()) {
                        texto = texto + ins_tok.nextToken() + " ";
                    }
                    // The loop appends a space after every token, and the substring drops the
                    // first character and the last three. For example, the tokens 'hola and
                    // mundo') give texto "'hola mundo') " of length 14, and substring(1, 11) gives
                    // "hola mundo". If no tokens remain, texto is empty and substring throws.
                    System.out.println(texto.substring(1, texto.length() - 3));
                    accion.add(texto.substring(1, texto.length() - 3));
                }

                // The Vector is added even when the first word is not DI, because the keyword only
                // appears inside the line. In that case it is empty.
                acciones.add(accion);
            }

            // MOVER takes exactly four whitespace-separated arguments, stored as Strings after the
            // code. Turning them into numbers is left to whoever reads acciones.
            if (cadena.indexOf("MOVER") != -1) {
                Vector accion = new Vector();
                System.out.println("Un MOVER");
                accion.add(MOVER);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("MOVER")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                // The code is added before the first word is checked, so a line that only contains
                // MOVER somewhere still produces an entry holding just the code.
                acciones.add(accion);
            }

            if (cadena.indexOf("SELECCIONARTINTA") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARTINTA");
                accion.add(SELECCIONARTINTA);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARTINTA")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("SELECCIONARPOSICION") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARPOSICION");
                accion.add(SELECCIONARPOSICION);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARPOSICION")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("SELECCIONARETIQUETA") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARETIQUETA");
                accion.add(SELECCIONARETIQUETA);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARETIQUETA")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("SELECCIONARJUGADOR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARJUGADOR");
                accion.add(SELECCIONARJUGADOR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARJUGADOR")) {
                    accion.add((ins_tok.nextToken()));
                }

                acciones.add(accion);
            }

            // The trailing space keeps this branch from firing on ESPERARESPUESTA, which has no
            // space right after ESPERAR.
            if (cadena.indexOf("ESPERAR ") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ESPERAR");
                accion.add(ESPERAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ESPERAR")) {
                    accion.add(ins_tok.nextToken());
                }

                acciones.add(accion);
            }

            if (cadena.indexOf("DORMIR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un DORMIR");
                accion.add(DORMIR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("DORMIR")) {
                    accion.add((ins_tok.nextToken()));
                }

                acciones.add(accion);
            }

            if (cadena.indexOf("GIRAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un GIRAR");
                accion.add(GIRAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("GIRAR")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("SALTAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SALTAR");
                accion.add(SALTAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SALTAR")) {
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // Likewise, the space keeps ADDV and ADDPREGUNTA lines out of this branch. A line that
            // only says "ADD" with no arguments after it never matches.
            if (cadena.indexOf("ADD ") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ADD");
                accion.add(ADD);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ADD")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }

                acciones.add(accion);
            }

            // A two-argument command stored the same way as ADD, just under its own code.
            if (cadena.indexOf("ADDV") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ADDV");
                accion.add(ADDV);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ADDV")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }

                acciones.add(accion);
            }

            if (cadena.indexOf("LET") != -1) {
                Vector accion = new Vector();
                System.out.println("Un LET");
                accion.add(LET);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("LET")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("RAND") != -1) {
                Vector accion = new Vector();
                System.out.println("Un RAND");
                accion.add(RAND);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("RAND")) {
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // The substring test matches DAR wherever it appears, so the first-word check decides
            // whether the two arguments are read.
            if (cadena.indexOf("DAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un DAR");
                accion.add(DAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("DAR")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("COGER") != -1) {
                Vector accion = new Vector();
                System.out.println("Un COGER");
                accion.add(COGER);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("COGER")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

             // Two arguments, with the same first-word check as DAR and COGER.
             if (cadena.indexOf("COLOCAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un COLOCAR");
                accion.add(COLOCAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("COLOCAR")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // LOCALIZAR reads four arguments, like MOVER and SELECCIONARPOSICION.
            if (cadena.indexOf("LOCALIZAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un LOCALIZAR");
                accion.add(LOCALIZAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("LOCALIZAR")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // CAMINAR takes three arguments.
            if (cadena.indexOf("CAMINAR") != -1) {
                Vector accion = new Vector();
                System.out.println("Un CAMINAR");
                accion.add(CAMINAR);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("CAMINAR")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // Takes no arguments, so the entry holds only the code, and no first-word check is
            // made.
            if (cadena.indexOf("SALIR") != -1) {
                Vector accion = new Vector();
                accion.add(SALIR);

                acciones.add(accion);
            }

            // An ADDPREGUNTA entry holds the question text and then a one-character value taken
            // from the end of the line.
            if (cadena.indexOf("ADDPREGUNTA") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ADDPREGUNTA");
                accion.add(ADDPREGUNTA);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ADDPREGUNTA")) {
                    String texto = new String("");
                    while (ins_tok.hasMoreTokens()) {
                        texto = texto + ins_tok.nextToken() + " ";
                    }
                    // The substring drops the first character and the last four. For example, the
                    // tokens 'hola' and 3 give texto "'hola' 3 " of length 9, and substring(1, 5)
                    // gives "hola".
                    accion.add(texto.substring(1, texto.length() - 4));
                    // This takes the character just before the trailing space, which is the last
                    // character of the last token. In the example above, substring(7, 8) gives
                    // "3".
                    accion.add(texto.substring(texto.length() - 2, texto.length() - 1).trim());
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("ACTIVARPANEL") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ACTIVARPANEL");
                accion.add(ACTIVARPANEL);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ACTIVARPANEL")) {
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // Has no arguments, so only the code is stored.
            if (cadena.indexOf("LIMPIARPANEL") != -1) {
                Vector accion = new Vector();
                System.out.println("Un LIMPIARPANEL");
                accion.add(LIMPIARPANEL);
                acciones.add(accion);
            }

            if (cadena.indexOf("ESPERARESPUESTA") != -1) {
                Vector accion = new Vector();
                System.out.println("Un ESPERARESPUESTA");
                accion.add(ESPERARESPUESTA);

                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("ESPERARESPUESTA")) {
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            // SELECCIONARANIMACION is the widest command, with five arguments.
            if (cadena.indexOf("SELECCIONARANIMACION") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARANIMACION");
                accion.add(SELECCIONARANIMACION);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARANIMACION")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            if (cadena.indexOf("SELECCIONARACTITUD") != -1) {
                Vector accion = new Vector();
                System.out.println("Un SELECCIONARACTITUD");
                accion.add(SELECCIONARACTITUD);
                StringTokenizer ins_tok = new StringTokenizer(cadena);
                if (ins_tok.nextToken().trim().equals("SELECCIONARACTITUD")) {
                    accion.add((ins_tok.nextToken()));
                    accion.add((ins_tok.nextToken()));
                }
                acciones.add(accion);
            }

            //Estructuras
            if (cadena.trim().split("\\s+")[0].equals("SI")) {
                // The line's first word must be SI, so POSICION or COLISION do not open a block.
                // A SI entry is a Vector that starts with the code SI. Next comes the comparison
                // Vector, which holds the condition code followed by its operand words, and then
                // the nested action list of the ENTONCES body.
                System.out.println("Bloque SI");
                String num = new String("");

                Vector expresion = new Vector();
                // The test is always true here, since cadena is already known to contain SI. So
                // the token after the SI line is always read, and that is usually its newline.
                if(cadena.indexOf("SI") != -1 || cadena.indexOf("{") != -1)
                    cadena = st.nextToken();
                // The line just read is scanned word by word. An opening "{" with more words after
                // it means the comparison sits on this same line.
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");

                while (num_tok.hasMoreTokens()) {

                    num = num_tok.nextToken().trim();
                    // In the inline case, the inner loop below drains every remaining word, so
                    // this outer loop ends after one pass.
                    if (num.equals("{") && num_tok.hasMoreTokens()) {
                        System.out.println("entra");
                        expresion.add(SI);
                        System.out.println("Añadido SI");
                        Vector comparacion = new Vector();

                        // The first word after "{" is the condition keyword, turned into a number
                        // by dameTipo. The rest are kept as strings.
                        String num2 = num_tok.nextToken().trim();
                        comparacion.add((dameTipo(num2)));

                        while(num_tok.hasMoreTokens()){
                            num2 = num_tok.nextToken().trim();
                            System.out.println(num2);
                            comparacion.add(num2);
                        }
                        //Con esta comprobación evitamos las condiciones demás izq.
                        if(!comparacion.get(1).toString().equals("}")){
                            // A comparison with no second element throws on get(1) above. One
                            // whose second element is "}" is parsed but left out of the
                            // expression.
                            expresion.add(comparacion);
                            System.out.println("Añadido COMPARACION");
                        }

                    }
                    else{
                        // Otherwise the comparison is taken from the next line that is neither
                        // blank nor holds a brace. Each word that takes this path adds another SI
                        // code and comparison.
                        cadena = st.nextToken();
                        while(cadena.indexOf("{") != -1 || cadena.trim().isEmpty())
                                cadena = st.nextToken();


                        System.out.println("entra2");
                        System.out.println("Debería ser la comparacion: "+cadena);
                        StringTokenizer num2_tok = new StringTokenizer(cadena);

                        expresion.add(SI);
                        System.out.println("Añadido SI");
                        Vector comparacion = new Vector();

                        // If that line holds only whitespace-free text with one word, the get(1)
                        // check below throws.
                        String num2 = num2_tok.nextToken().trim();
                        comparacion.add((dameTipo(num2)));

                        while(num2_tok.hasMoreTokens()){
                            String tipo = num2_tok.nextToken().trim();
                            System.out.println(tipo);
                            comparacion.add(tipo);
                        }

                        System.out.println("Comparacion: "+ comparacion.toString());

                        if(!comparacion.get(1).toString().equals("}")){
                            expresion.add(comparacion);
                            System.out.println("Añadido comparacion");
                        }

                    }


                }
                System.out.println(cadena);
                    // After the comparison, the next line that is neither blank nor contains "}"
                    // decides whether a body follows. A closing brace of the condition is skipped
                    // here.
                    cadena = st.nextToken();
                    System.out.println(cadena);
                    while(cadena.indexOf("}") != -1 || cadena.trim().isEmpty())
                        cadena = st.nextToken();
                    // Without ENTONCES, the entry is stored with no body list.
                    if(cadena.indexOf("ENTONCES") != -1){

                        System.out.println("Bloque ENTONCES");
                        cadena = st.nextToken();
                        String cadenaEntonces = new String("");
                        // Tokens are skipped up to the line holding the body's opening brace. That
                        // line is not copied into the body text.
                        while(cadena.indexOf("{") == -1)
                            cadena = st.nextToken();


                        // Se acumulan las lineas hasta la llave que cierra el bloque
                        int contador = 0;
                            // The counter starts at 0 for the skipped opening brace. Each inner
                            // "{" raises it and each "}" lowers it, and the loop stops at -1. For
                            // example, the lines "{", "DI …" and "}" stop on the "}" after copying
                            // the newline, the DI line, the next newline and the "}".
                            while(contador != -1){
                                cadena = st.nextToken();
                                // A line holding both braces leaves the counter as it is.
                                if(cadena.indexOf("{") != -1 && cadena.indexOf("}") == -1){
                                    contador += 1;
                                    cadenaEntonces += cadena;
                                }
                                else if(cadena.indexOf("{") != -1 && cadena.indexOf("}") != -1){
                                    cadenaEntonces += cadena;
                                }
                                else if(cadena.indexOf("}") != -1){
                                    // The closing line is appended too, so the nested parse
                                    // receives the final "}" as its last line.
                                    contador -= 1;
                                    cadenaEntonces += cadena;
                                }
                                else{
                                    cadenaEntonces += cadena;
                                }

                            }


                        System.out.println(cadenaEntonces);
                        // The body is parsed by a new instance with the same rules, which allows
                        // any depth of nesting. Only its acciones list is kept, and its
                        // instruccion words are discarded.
                        Accion anidada = new Accion(cadenaEntonces);
                        expresion.add(anidada.acciones);
                        System.out.println("Añadido Acciones");
                        System.out.println("Numero de indice: " + expresion.indexOf(anidada.acciones) + "\nContenido: " + anidada.acciones);

                    }

                // The SI entry is added once, after the comparison loop and the body search, so a
                // single SI line gives a single entry.
                acciones.add(expresion);

            }

            // An OTRO body is read like the ENTONCES body and added as the last slot of the SI
            // entry just before it.
            if (cadena.indexOf("OTRO") != -1) {
                String cadenaOtro = new String("");
                int contador = 0;
                while(cadena.indexOf("{") == -1)
                    cadena = st.nextToken();
                while(contador != -1){
                    cadena = st.nextToken();
                    if(cadena.indexOf("{") != -1 && cadena.indexOf("}") == -1)
                        contador += 1;
                    else if(cadena.indexOf("}") != -1 && cadena.indexOf("{") == -1)
                        contador -= 1;
                    cadenaOtro += cadena;
                }
                ((Vector) acciones.lastElement()).add(new Accion(cadenaOtro).acciones);
            }

            if (cadena.indexOf("PARA") != -1) {
                Vector accion = new Vector();
                accion.add(SALIR);
            }

            // A MIENTRAS entry is built like a SI entry, starting with the code MIENTRAS, followed
            // by the comparison and the nested body list.
            if (cadena.indexOf("MIENTRAS") != -1) {
                System.out.println("Bloque MIENTRAS");
                String num = new String("");

                Vector expresion = new Vector();
                // As in SI, this test is always true, so the token after the MIENTRAS line is
                // always read first.
                if(cadena.indexOf("MIENTRAS") != -1 || cadena.indexOf("{") != -1)
                    cadena = st.nextToken();
                StringTokenizer num_tok = new StringTokenizer(cadena, " ");

                while (num_tok.hasMoreTokens()) {

                    // Unlike SI, the word is not trimmed before it is compared with "{".
                    num = num_tok.nextToken();
                    // When the comparison is inline, the inner loop consumes every remaining word,
                    // so the block below runs once.
                    if (num.equals("{") && num_tok.hasMoreTokens() ) {
                        System.out.println("entra");
                        expresion.add(MIENTRAS);
                        System.out.println("Añadido Mientras");
                        Vector comparacion = new Vector();

                        String num2 = num_tok.nextToken().trim();
                        comparacion.add((dameTipo(num2)));

                        while(num_tok.hasMoreTokens()){
                            num2 = num_tok.nextToken().trim();
                            comparacion.add(num2);
                        }
                        if(!comparacion.get(1).toString().equals("}")){
                            expresion.add(comparacion);
                            System.out.println("Añadido COMPARACION");
                        }

                    }
                    else{
                        // Otherwise the comparison comes from the next line that is neither blank
                        // nor contains a brace.
                        cadena = st.nextToken();
                        while(cadena.indexOf("{") != -1 || cadena.trim().isEmpty())
                                cadena = st.nextToken();


                        System.out.println("entra2");
                        System.out.println("Debería ser la comparacion: "+cadena);
                        StringTokenizer num2_tok = new StringTokenizer(cadena);

                        expresion.add(MIENTRAS);
                        System.out.println("Añadido MIENTRAS");
                        Vector comparacion = new Vector();

                        String num2 = num2_tok.nextToken().trim();
                        comparacion.add((dameTipo(num2)));

                        while(num2_tok.hasMoreTokens()){
                            String tipo = num2_tok.nextToken().trim();
                            comparacion.add(tipo);
                        }

                        if(!comparacion.get(1).toString().equals("}")){
                            expresion.add(comparacion);
                            System.out.println("Añadido COMPARACION");
                        }

                    }

                }
                    System.out.println(cadena);
                    // As in SI, the body search comes after the word loop, so it runs once.
                    cadena = st.nextToken();
                    System.out.println(cadena);
                    while(cadena.indexOf("}") != -1 || cadena.trim().isEmpty())
                        cadena = st.nextToken();
                    // Without ENTONCES, the entry is still added below, with no body list.
                    if(cadena.indexOf("ENTONCES") != -1){

                        System.out.println("Bloque ENTONCES");
                        cadena = st.nextToken();
                        String cadenaEntonces = new String("");
                        while(cadena.indexOf("{") == -1)
                            cadena = st.nextToken();


                        // Se acumulan las lineas hasta la llave que cierra el bloque
                        int contador = 0;
                            // The counting works the same way as in SI: the skipped opening brace
                            // counts as 0, and the loop stops at the brace that takes the count to
                            // -1.
                            while(contador != -1){
                                cadena = st.nextToken();
                                if(cadena.indexOf("{") != -1 && cadena.indexOf("}") == -1){
                                    contador += 1;
                                    cadenaEntonces += cadena;
                                }
                                else if(cadena.indexOf("{") != -1 && cadena.indexOf("}") != -1){
                                    cadenaEntonces += cadena;
                                }
                                else if(cadena.indexOf("}") != -1){
                                    contador -= 1;
                                    cadenaEntonces += cadena;
                                }
                                else{
                                    cadenaEntonces += cadena;
                                }

                            }


                        System.out.println(cadenaEntonces);
                        // The body text, with its newlines rebuilt from the delimiter tokens, is
                        // parsed again by a new instance.
                        Accion anidada = new Accion(cadenaEntonces);
                        expresion.add(anidada.acciones);
                        System.out.println("Añadido aCCIONES");
                        System.out.println(expresion.toString());

                    }

                    // The entry is added once, after the comparison and the body search.
                    acciones.add(expresion);

            }


        }
    }

      /**
       * Maps a comparison keyword to its condition code by exact, case-sensitive comparison, with
       * no trimming. The callers trim the word before passing it in.
       */
      public int dameTipo(String cadenaTipo) {
        // Any string not listed below yields 0, which is the same value as COLISION.
        int numeroTipo = 0;

        if (cadenaTipo.equals("COLISION")) {
            numeroTipo = COLISION;
        } else if (cadenaTipo.equals("EQ")) {
            numeroTipo = EQ;
        } else if (cadenaTipo.equals("EQI")) {
            numeroTipo = EQI;
        } else if (cadenaTipo.equals("EQR")) {
            numeroTipo = EQR;
        } else if (cadenaTipo.equals("EQS")) {
            numeroTipo = EQS;
        } else if (cadenaTipo.equals("EQSV")) {
            numeroTipo = EQSV;
        } else if (cadenaTipo.equals("EQV")) {
            numeroTipo = EQV;
        } else if (cadenaTipo.equals("GE")) {
            numeroTipo = GE;
        } else if (cadenaTipo.equals("GEV")) {
            numeroTipo = GEV;
        } else if (cadenaTipo.equals("GT")) {
            numeroTipo = GT;
        } else if (cadenaTipo.equals("GTV")) {
            numeroTipo = GTV;
        } else if (cadenaTipo.equals("DENTRO")) {
            numeroTipo = DENTRO;
        } else if (cadenaTipo.equals("ESJUGADOR")) {
            numeroTipo = ESJUGADOR;
        } else if (cadenaTipo.equals("LE")) {
            numeroTipo = LE;
        } else if (cadenaTipo.equals("LEV")) {
            numeroTipo = LEV;
        } else if (cadenaTipo.equals("LT")) {
            numeroTipo = LT;
        } else if (cadenaTipo.equals("LTV")) {
            numeroTipo = LTV;
        } else if (cadenaTipo.equals("NE")) {
            numeroTipo = NE;
        } else if (cadenaTipo.equals("NEV")) {
            numeroTipo = NEV;
        } else if (cadenaTipo.equals("PRESENTE")) {
            numeroTipo = PRESENTE;
        } else if (cadenaTipo.equals("COGIDO")) {
            numeroTipo = COGIDO;
        } else if (cadenaTipo.equals("AND")) {
            numeroTipo = AND;
        } else if (cadenaTipo.equals("OR")) {
            numeroTipo = OR;
        } else if (cadenaTipo.equals("NOT")) {
            numeroTipo = NOT;
        }

        // The result is stored as the first element of a comparison Vector, ahead of its operand
        // words.
        return numeroTipo;
    }
}
