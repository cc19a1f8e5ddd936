/*
 * Evaluates one comparison from a game script against the current state of a room, doing all the
 * work in the constructor. The expression Vector holds a numeric comparison code first, then up to
 * two operands. Depending on the code, the operands are element names, variable names, integer
 * literals or plain strings. Most codes scan the variables of every Elemento in the room's
 * elementos list and set respuesta as they go; a variable's value is the entry right after its
 * name. COLISION instead tests whether two elements' image rectangles overlap. The caller builds
 * the object and then reads the boolean with getResultado.
 */
package ixretia;

import java.util.Vector;

public class Comparar {
    //Definición de los códigos de comparación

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

    //Definición de los operadores lógicos
    final int AND = 100;
    /**
     * The constructor's switch has no case for these logical codes, so a Comparar built with one
     * of them yields false.
     */
    final int OR = 101;
    final int NOT = 102;
    int clasecomparacion;
    /**
     * Operands stay null when the expression is too short to hold them, and every handled case
     * reads both, so those cases need three entries.
     */
    String operador1;
    String operador2;
    /**
     * Starts false and keeps that value when no case applies or no element holds the named
     * variable.
     */
    boolean respuesta = false;

    /**
     * Parses the code, copies the operands as strings and runs the matching case at once. The
     * first entry's toString must be a decimal integer, or new Integer throws
     * NumberFormatException. The scan cases walk every element and every variable without stopping
     * early, so when several elements hold the same variable name, the one latest in
     * cuarto.elementos decides.
     */
    public Comparar(Vector expresion, Cuarto cuarto) {
        clasecomparacion = new Integer(expresion.get(0).toString()).intValue();
        if (expresion.size() > 1) {
            operador1 = expresion.get(1).toString();
        }
        if (expresion.size() > 2) {
            operador2 = expresion.get(2).toString();
        }
        switch (clasecomparacion) {
            // Finds both elements by name in one pass over the room; if a name occurs more than
            // once, the last element with it wins.
            case COLISION://Tamaño del vector 3 [clase][elemento][elemento]; se solapan los rectángulos de sus imágenes
                {
                    Vector elem = cuarto.elementos;
                    int[] posi1 = null;
                    int[] posi2 = null;
                    int altoposi1 = 0;
                    int altoposi2 = 0;
                    int anchoposi1 = 0;
                    int anchoposi2 = 0;
                    for (int i = 0; i < elem.size(); i++) {
                        // Names are compared with equals, so the match is exact and
                        // case-sensitive.
                        if (operador1.equals(((Elemento) elem.get(i)).nombre)) {
                            Elemento elemento1 = (Elemento) elem.get(i);
                            posi1 = elemento1.getPosicion();
                            altoposi1 = elemento1.getImagen().getHeight(null);
                            anchoposi1 = elemento1.getImagen().getWidth(null);
                        }
                        if (operador2.equals(((Elemento) elem.get(i)).nombre)) {
                            Elemento elemento2 = (Elemento) elem.get(i);
                            posi2 = elemento2.getPosicion();
                            altoposi2 = elemento2.getImagen().getHeight(null);
                            anchoposi2 = elemento2.getImagen().getWidth(null);
                        }
                    }
                    // Axis-aligned overlap test on the image bounding boxes, with position index 0
                    // as x and 1 as y. The comparisons are strict, so boxes that only touch do not
                    // collide. Element 1 at (0,0) with width 10 and element 2 at (10,0) gives 10 <
                    // 0 + 10 false, so no collision; element 2 at (9,0) overlaps by one pixel and
                    // passes. An element that is not in the room collides with nothing.
                    if (posi1 != null && posi2 != null && posi1[0] < posi2[0] + anchoposi2 && posi2[0] < posi1[0] + anchoposi1
                            && posi1[1] < posi2[1] + altoposi2) {
                        respuesta = posi2[1] < posi1[1] + altoposi1;
                    } else {
                        respuesta = false;
                    }
                }
                break;
            // Compares an integer variable with a literal, and every match in any element
            // overwrites respuesta. With variables [vidas, 3], expression [1, vidas, 3] matches at
            // j = 0, reads 3 from j + 1 and sets true; [1, vidas, 2] sets false.
            case EQ://Tamaño del vector 3 [clase][variable][entero] ej [EQ]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            // An entry is a name match when its toString equals operador1, and the
                            // value is then read from the next entry, j + 1.
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1 + " = " + vari.get(j + 1).toString() + "Operador2" + operador2);
                                // Both the stored value and operador2 must parse as decimal
                                // integers, or new Integer throws NumberFormatException.
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint == new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;
            // String form of EQ: the stored value's toString is compared with operador2 using
            // equals, so "02" and "2" differ and letter case matters.
            case EQS://Tamaño del vector 3 [clase][variable][cadena] ej [EQS]var["2"] 
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                String varcadena = vari.get(j + 1).toString();
                                if (varcadena.equals(operador2)) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;
            // Compares two variables of the same element. varint1 and varint2 are reset to 0 for
            // each element, so a variable absent from that element counts as 0. Every element
            // holding either variable overwrites respuesta; the others are passed over. For
            // example, vars [a, 5, b, 5] give true, but a later element with vars [a, 7] compares
            // 7 with 0 and leaves false.
            case EQV: //Tamaño del vector 3 [clase][variable][variable] ej [EQV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 == varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // String counterpart of EQV using equals on the two values from one element. Only
            // elements holding operador1 are compared; a missing operador2 leaves it null and
            // gives false.
            case EQSV:// Clase = variable = variable    
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    String varcadena1 = null;
                    String varcadena2 = null;
                    if (vari.contains(operador1)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varcadena1 = vari.get(j + 1).toString();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varcadena2 = vari.get(j + 1).toString();
                            }
                        }
                        if (varcadena1.equals(varcadena2)) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // Same lookup as EQV with varint1 >= varint2. Vars [oro, 10, precio, 10] give true;
            // [oro, 9, precio, 10] give false.
            case GEV: //Tamaño del vector 3 [clase][variable][variable] ej [GEV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 >= varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // Same lookup as EQ with the stored value >= the literal. [7, puntos, 100] is true
            // when puntos is 100 or above.
            case GE://Tamaño del vector 3 [clase][variable][entero] ej [GE]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1 + " = " + vari.get(j + 1).toString());
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint >= new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;

            // Strict form of GEV, where equal values give false.
            case GTV: //Tamaño del vector 3 [clase][variable][variable] ej [GTV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 > varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // Strict form of GE. With literal 2, a stored 2 gives false and a stored 3 gives true.
            case GT://Tamaño del vector 3 [clase][variable][entero] ej [GT]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint > new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;

            // Mirror of GEV using varint1 <= varint2. Absent variables still count as 0, so a
            // missing operador1 against a positive operador2 yields true.
            case LEV: //Tamaño del vector 3 [clase][variable][variable] ej [LEV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 <= varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // Same lookup as EQ with the stored value <= the literal.
            case LE://Tamaño del vector 3 [clase][variable][entero] ej [LE]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint <= new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;

            // Strict form of LEV, where equal values give false.
            case LTV: //Tamaño del vector 3 [clase][variable][variable] ej [LTV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 < varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;

            // Strict form of LE: a stored 2 against literal 2 gives false.
            case LT://Tamaño del vector 3 [clase][variable][entero] ej [LT]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint < new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;
            // Negation of EQ for a matching variable. When no element holds operador1, respuesta
            // stays false rather than becoming true.
            case NE://Tamaño del vector 3 [clase][variable][entero] ej [NE]var[2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    if (!vari.isEmpty()) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                int varint = new Integer(vari.get(j + 1).toString()).intValue();
                                if (varint != new Integer(operador2).intValue()) {
                                    respuesta = true;
                                } else {
                                    respuesta = false;
                                }
                            }
                        }
                    }
                }
                break;
            // Negation of EQV per element, with the same default of 0 for absent variables and the
            // same rule that the last element holding either variable decides.
            case NEV: //Tamaño del vector 3 [clase][variable][variable] ej [NEV]var1[var2]
                for (int i = 0; i < cuarto.elementos.size(); i++) {
                    //Toma las variables del elemento e i.
                    Vector vari = ((Elemento) cuarto.elementos.elementAt(i)).variables;
                    //Variables donde se guardara el valor de la Variable1 y la variable2.
                    int varint1 = 0;
                    int varint2 = 0;
                    if (vari.contains(operador1) || vari.contains(operador2)) {
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador1.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador1);
                                varint1 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        for (int j = 0; j < vari.size(); j++) {
                            if (operador2.equals(vari.get(j).toString())) {
                                System.out.println("Variable encontrada: " + operador2);
                                varint2 = new Integer(vari.get(j + 1).toString()).intValue();
                            }
                        }
                        if (varint1 != varint2) {
                            respuesta = true;
                        } else {
                            respuesta = false;
                        }
                    }
                }
                break;
            // Compares the two operand strings directly, case-sensitively, without looking at the
            // room; [12, Comecocos, Comecocos] is true.
            case ESJUGADOR://Tamaño del vector 3 [clase]["elemento"]["elemento"] ej [ESJUGADOR]["Comecocos"]["Comecocos"]
                if (operador1.equals(operador2)) {
                    respuesta = true;
                } else {
                    respuesta = false;
                }
                break;
            // Unhandled codes, including the logical operators, leave respuesta at its initial
            // false.
            default:
                break;
        }
    }

    /**
     * Returns the value computed once in the constructor. After the room changes, a new Comparar
     * must be built to see the new state.
     */
    public boolean getResultado() {
        return respuesta;
    }
}
