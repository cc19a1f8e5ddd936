/*
 * Parses a text event definition into condition codes and actions. The constructor reads the text
 * line by line, and each SI block goes through three steps. The first word of its condition is
 * mapped to an integer code by dameTipo and the following words, its operands, are kept as text;
 * all are appended to condicion. The brace-delimited ENTONCES body, and
 * an optional OTRO body, are each passed as text to Accion. The resulting action lists are
 * flattened into acciones in that order.
 */
package ixretia;

import java.util.StringTokenizer;
import java.util.Vector;

public class Evento
{
    //Para las condiciones:
    final int COLISION = 0;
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

    final int AND = 100;
    final int OR = 101;
    final int NOT = 102;
    
    //Diccionario de acciones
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
    
    //Sentencias
    final int SI = 12;
    final int ENTONCES = 13;
    final int OTRO = 14;
    final int MIENTRAS = 15;
    final int PARA = 16;
    
    /**
     * The integer condition code followed by its operands, in the order they appear in the
     * definition.
     */
    Vector condicion=new Vector();
    /**
     * Actions from every parsed block, with the ENTONCES actions ahead of the OTRO actions.
     */
    Vector acciones=new Vector();
    
    public Evento(String definicion){
        int contador=0;
        boolean nopasar=true;
        // Delimiters are returned as tokens, so line texts and "\n" tokens usually alternate, and
        // the reading below relies on that.
        StringTokenizer st=new StringTokenizer(definicion,"\n",true);
        System.out.println(definicion);
        while(st.hasMoreTokens()){
            String cadena=st.nextToken();
            // After the first pass, one extra token is consumed to step over the "\n" that follows
            // the previous line; nopasar set at the end of a block turns this skip off once.
            if(nopasar==false && st.hasMoreTokens())
                cadena=st.nextToken();
            else
                nopasar=false;
                
            // A block that ends on the next SI line goes round again with that line.
            while(cadena.indexOf("SI")!=-1){
                System.out.println("Bloque SI");
                
                String num=new String("");
                Vector expresion=new Vector();
                // When the SI line has no opening brace, the condition is looked for in the tokens
                // that follow.
                if((cadena.indexOf("SI")!=-1)&&(cadena.indexOf("{")==-1)){
                    cadena=st.nextToken();
                }
            
                StringTokenizer num_tok=new StringTokenizer(cadena," ");
            
                while(num_tok.hasMoreTokens()){
                    num=num_tok.nextToken();
                    if((num.equals("{"))&&(num_tok.hasMoreTokens())){
                        System.out.println("entra");
                        while(num_tok.hasMoreTokens()){
                            String num2=num_tok.nextToken().trim();
                            // The first word after "{" on the same line becomes the condition code, the rest operands.
                            condicion.add(condicion.isEmpty()? dameTipo(num2) : num2);
                            
                        }
                    }
                        else if(!num.equals("SI")){
                            cadena=st.nextToken();
                            // Skips tokens holding "{" and blank tokens before the condition line.
                            while(cadena.indexOf("{")!=-1||cadena.trim().isEmpty())
                                cadena=st.nextToken();
                            
                            System.out.println("entra2");
                            System.out.println(cadena);
                            StringTokenizer num2_tok=new StringTokenizer(cadena);
                            while(num2_tok.hasMoreTokens()){
                                String num2=num2_tok.nextToken().trim();
                                condicion.add(condicion.isEmpty()? dameTipo(num2) : num2);
                                
                            }
                        }
                    
                }
                System.out.println(cadena);
                cadena=st.nextToken();
                  System.out.println(cadena);
                // Steps over closing braces and blank tokens until the next keyword line.
                while(cadena.indexOf("}")!=-1||cadena.trim().isEmpty()==true)
                    cadena=st.nextToken();
                          
                if(cadena.indexOf("ENTONCES")!=-1){
                    System.out.println("Bloque ENTONCES");
                    cadena=st.nextToken();
                    String cadenaEntonces=new String("");
                    // The body starts after the first line that contains "{", and that line is not
                    // copied.
                    while(cadena.indexOf("{")==-1)
                        cadena=st.nextToken();
                    
                    contador=0;
                    // Brace depth starts at 0, and the loop stops when it reaches -1, which is the
                    // "}" closing the body. For example, the lines "DI x", "SI {", "}", "}" take
                    // the depth 0, 1, 0, -1. Newline tokens are appended as well, so the body text
                    // keeps its line breaks and ends with that final "}".
                    while(contador!=-1){
                        cadena=st.nextToken();
                        if(cadena.indexOf("{")!=-1&&cadena.indexOf("}")==-1){ 
                            contador++;
                            cadenaEntonces=cadenaEntonces+cadena;
                        }else if(cadena.indexOf("{")!=-1&&cadena.indexOf("}")!=-1){
                            cadenaEntonces=cadenaEntonces+cadena;
                        }else if(cadena.indexOf("}")!=-1){
                            contador--;
                            cadenaEntonces=cadenaEntonces+cadena;
                        }else
                            cadenaEntonces=cadenaEntonces+cadena;
                
                    }
                    System.out.println(cadenaEntonces);
                    // Only the acciones vector of the built Accion is kept.
                    Accion accion=new Accion(cadenaEntonces);
                    expresion.add(accion.acciones);
                }
                // With no tokens left after the ENTONCES body, there is no OTRO part to look for.
                if(st.hasMoreTokens()){
                    cadena=st.nextToken();
                    while((cadena.indexOf("}")!=-1||cadena.trim().isEmpty()==true)&&st.hasMoreTokens()==true)
                        cadena=st.nextToken();
                            
                    if(cadena.indexOf("OTRO")!=-1){
                        System.out.println("Bloque OTRO");
                        String cadenaEntonces=new String("");
                        // The body starts after the first line from OTRO on that contains "{".
                        while(cadena.indexOf("{")==-1)
                            cadena=st.nextToken();
                        contador=0;
                    
                        while(contador!=-1){
                            cadena=st.nextToken();
                            
                            if(cadena.indexOf("{")!=-1&&cadena.indexOf("}")==-1){
                                contador++;
                                cadenaEntonces=cadenaEntonces+cadena;
                            }else if(cadena.indexOf("{")!=-1&&cadena.indexOf("}")!=-1){
                                cadenaEntonces=cadenaEntonces+cadena;
                            }else if(cadena.indexOf("}")!=-1){
                                contador--;
                                cadenaEntonces=cadenaEntonces+cadena;
                            }else
                                cadenaEntonces=cadenaEntonces+cadena;
                     }
                        System.out.println(cadenaEntonces);
                        Accion accion=new Accion(cadenaEntonces);
                        expresion.add(accion.acciones);
                    }else
                        nopasar=true;
                }
                    
                
                    // Flattens each block's action vector into acciones, keeping block order and
                    // then element order within each block.
                    for(int i=0; i<expresion.size();i++){
                        for(int j=0; j<((Vector)expresion.get(i)).size();j++)
                            acciones.add(((Vector)expresion.get(i)).get(j));
                    }
            }        
        }
    }
    
    /**
     * Maps a condition word or connective to its code by exact, case-sensitive comparison. Any
     * word not listed, including surrounding text or a lowercase spelling, returns 0, which is the
     * same value as COLISION.
     */
    public int dameTipo(String cadenaTipo){
        int numeroTipo=0;

        if(cadenaTipo.equals("COLISION"))
            numeroTipo=COLISION;
        else if(cadenaTipo.equals("EQ"))
            numeroTipo=EQ;
        else if(cadenaTipo.equals("EQI"))
            numeroTipo=EQI;
        else if(cadenaTipo.equals("EQR"))
            numeroTipo=EQR;
        else if(cadenaTipo.equals("EQS"))
            numeroTipo=EQS;
        else if(cadenaTipo.equals("EQSV"))
            numeroTipo=EQSV;
        else if(cadenaTipo.equals("EQV"))
            numeroTipo=EQV;
        else if(cadenaTipo.equals("GE"))
            numeroTipo=GE;
        else if(cadenaTipo.equals("GEV"))
            numeroTipo=GEV;
        else if(cadenaTipo.equals("GT"))
            numeroTipo=GT;
        else if(cadenaTipo.equals("GTV"))
            numeroTipo=GTV;
        else if(cadenaTipo.equals("DENTRO"))
            numeroTipo=DENTRO;
        else if(cadenaTipo.equals("ESJUGADOR"))
            numeroTipo=ESJUGADOR;
        else if(cadenaTipo.equals("LE"))
            numeroTipo=LE;
        else if(cadenaTipo.equals("LEV"))
            numeroTipo=LEV;
        else if(cadenaTipo.equals("LT"))
            numeroTipo=LT;
        else if(cadenaTipo.equals("LTV"))
            numeroTipo=LTV;
        else if(cadenaTipo.equals("NE"))
            numeroTipo=NE;
        else if(cadenaTipo.equals("NEV"))
            numeroTipo=NEV;
        else if(cadenaTipo.equals("PRESENTE"))
            numeroTipo=PRESENTE;
        else if(cadenaTipo.equals("COGIDO"))
            numeroTipo=COGIDO;
        else if(cadenaTipo.equals("AND"))
            numeroTipo=AND;
        else if(cadenaTipo.equals("OR"))
            numeroTipo=OR;
        else if(cadenaTipo.equals("NOT"))
            numeroTipo=NOT;
            
        return numeroTipo;
    }
}
