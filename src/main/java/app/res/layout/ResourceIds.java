/*
 * Holds fixed integer data for styled-attribute lookups: many int position constants, many int ID
 * arrays, and three fields that take their values from the Material Components R.styleable class.
 * There are no methods and no instance state; every field is public, static and final, and is set
 * once when the class is initialized. The code never ties a position constant to an array, so the
 * pairing happens wherever a caller reads one array element at a given position. What a constant
 * selects therefore depends on which array it is used with.
 */
package app.res.layout;

/**
 * Attribute ID arrays for styled attributes and the indices into them.
 */
public final class ResourceIds {
    /**
     * Each INDEX_ field is a compile-time constant, so Java copies its value into every class that
     * reads it when that class is compiled; changing a value here has no effect on
     * already-compiled callers until they are rebuilt. A position is valid only when it is less
     * than the length of the paired array: 12 needs at least 13 elements, and plain indexing of a
     * shorter Java array throws ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_A0 = 12;

    /**
     * At 34 this position needs an array of 35 or more elements. Many arrays below are shorter;
     * ARRAY_a, for instance, has 29 elements, so any position from 29 up falls outside it.
     */
    public static final int INDEX_A1 = 34;

    /**
     * INDEX_A4 and INDEX_A6 both hold 3, as do several other constants. Equal values do not make
     * them interchangeable, because position 3 picks a different ID in each array: 2130968927 in
     * ARRAY_a but 16843158 in ARRAY_h.
     */
    public static final int INDEX_A4 = 3;

    public static final int INDEX_A6 = 3;

    /**
     * The same number resolves differently by array: position 16 holds 2130969261 in ARRAY_a but
     * 2130969219 in ARRAY_D, so a constant yields whatever ID its paired array stores there.
     */
    public static final int INDEX_A7 = 16;

    public static final int INDEX_A8 = 24;

    /**
     * 13 sits one above INDEX_A0 = 12, but neighbouring values only name neighbouring slots of
     * whichever array is in use. If an ID is inserted into or removed from an array, every later
     * element moves by one, and any constant pointing past the change must be recomputed to keep
     * selecting the same ID.
     */
    public static final int INDEX_B0 = 13;

    public static final int INDEX_B1 = 35;

    public static final int INDEX_B4 = 4;

    public static final int INDEX_B6 = 4;

    public static final int INDEX_B7 = 17;

    public static final int INDEX_B8 = 25;

    public static final int INDEX_C0 = 14;

    public static final int INDEX_C1 = 36;

    public static final int INDEX_C4 = 5;

    public static final int INDEX_C6 = 5;

    public static final int INDEX_C7 = 18;

    public static final int INDEX_C8 = 26;

    public static final int INDEX_D0 = 15;

    public static final int INDEX_D1 = 37;

    public static final int INDEX_D4 = 6;

    public static final int INDEX_D6 = 6;

    public static final int INDEX_D7 = 19;

    public static final int INDEX_D8 = 27;

    public static final int INDEX_E0 = 16;

    /**
     * 39 needs an array of at least 40 elements: ARRAY_R0, with 42 elements, is long enough, while
     * ARRAY_A9, with 30, is not.
     */
    public static final int INDEX_E1 = 39;

    /**
     * Position 0 is the first element, so it is in range for every non-empty array here. ARRAY_d
     * and ARRAY_z are the two arrays with no element 0.
     */
    public static final int INDEX_E2 = 0;

    public static final int INDEX_E4 = 7;

    public static final int INDEX_E6 = 7;

    public static final int INDEX_E7 = 20;

    public static final int INDEX_E8 = 28;

    public static final int INDEX_F0 = 17;

    public static final int INDEX_F1 = 40;

    public static final int INDEX_F2 = 2;

    public static final int INDEX_F3 = 0;

    public static final int INDEX_F4 = 8;

    public static final int INDEX_F6 = 8;

    public static final int INDEX_F7 = 21;

    public static final int INDEX_F8 = 29;

    /**
     * Starting from INDEX_G = 0, the single-letter constants INDEX_H, INDEX_I and onward through
     * INDEX_Z rise by exactly one each and end at 19. An array read with INDEX_Z therefore needs
     * at least 20 elements.
     */
    public static final int INDEX_G = 0;

    public static final int INDEX_G0 = 18;

    public static final int INDEX_G1 = 41;

    public static final int INDEX_G2 = 3;

    public static final int INDEX_G3 = 1;

    public static final int INDEX_G4 = 9;

    public static final int INDEX_G6 = 9;

    public static final int INDEX_G7 = 22;

    public static final int INDEX_G8 = 30;

    public static final int INDEX_H = 1;

    public static final int INDEX_H0 = 19;

    public static final int INDEX_H2 = 4;

    public static final int INDEX_H3 = 2;

    public static final int INDEX_H7 = 23;

    public static final int INDEX_H8 = 31;

    public static final int INDEX_I = 2;

    public static final int INDEX_I0 = 20;

    public static final int INDEX_I2 = 5;

    public static final int INDEX_I3 = 3;

    public static final int INDEX_I5 = 0;

    public static final int INDEX_I7 = 24;

    public static final int INDEX_I8 = 32;

    public static final int INDEX_J = 3;

    public static final int INDEX_J0 = 21;

    public static final int INDEX_J2 = 6;

    public static final int INDEX_J3 = 4;

    public static final int INDEX_J4 = 0;

    public static final int INDEX_J5 = 1;

    public static final int INDEX_J6 = 2;

    public static final int INDEX_J7 = 25;

    public static final int INDEX_J8 = 33;

    public static final int INDEX_K = 4;

    public static final int INDEX_K0 = 23;

    public static final int INDEX_K1 = 0;

    public static final int INDEX_K3 = 5;

    public static final int INDEX_K4 = 1;

    public static final int INDEX_K5 = 2;

    public static final int INDEX_K6 = 3;

    public static final int INDEX_K7 = 26;

    public static final int INDEX_K8 = 34;

    public static final int INDEX_L = 5;

    public static final int INDEX_L1 = 1;

    public static final int INDEX_L2 = 0;

    public static final int INDEX_L3 = 6;

    public static final int INDEX_L4 = 2;

    public static final int INDEX_L5 = 3;

    public static final int INDEX_L6 = 4;

    public static final int INDEX_L8 = 35;

    public static final int INDEX_M = 6;

    public static final int INDEX_M2 = 1;

    public static final int INDEX_M4 = 3;

    public static final int INDEX_M5 = 4;

    public static final int INDEX_M6 = 5;

    public static final int INDEX_M7 = 0;

    public static final int INDEX_M8 = 36;

    public static final int INDEX_N = 7;

    public static final int INDEX_N1 = 0;

    public static final int INDEX_N3 = 0;

    public static final int INDEX_N4 = 4;

    public static final int INDEX_N6 = 6;

    public static final int INDEX_N7 = 1;

    public static final int INDEX_N8 = 37;

    public static final int INDEX_O = 8;

    public static final int INDEX_O1 = 1;

    public static final int INDEX_O2 = 0;

    public static final int INDEX_O3 = 1;

    public static final int INDEX_O4 = 6;

    public static final int INDEX_O5 = 0;

    public static final int INDEX_O7 = 2;

    public static final int INDEX_O8 = 38;

    public static final int INDEX_P = 9;

    public static final int INDEX_P0 = 0;

    public static final int INDEX_P1 = 2;

    public static final int INDEX_P2 = 1;

    public static final int INDEX_P3 = 2;

    public static final int INDEX_P4 = 7;

    public static final int INDEX_P5 = 1;

    public static final int INDEX_P7 = 3;

    public static final int INDEX_P8 = 39;

    public static final int INDEX_Q = 10;

    public static final int INDEX_Q2 = 2;

    public static final int INDEX_Q3 = 3;

    public static final int INDEX_Q4 = 8;

    public static final int INDEX_Q5 = 2;

    public static final int INDEX_Q7 = 4;

    public static final int INDEX_Q8 = 40;

    public static final int INDEX_R = 11;

    public static final int INDEX_R1 = 0;

    public static final int INDEX_R2 = 3;

    public static final int INDEX_R3 = 4;

    public static final int INDEX_R4 = 9;

    public static final int INDEX_R5 = 3;

    public static final int INDEX_R6 = 0;

    public static final int INDEX_R7 = 5;

    public static final int INDEX_R8 = 41;

    public static final int INDEX_S = 12;

    public static final int INDEX_S0 = 0;

    public static final int INDEX_S1 = 1;

    public static final int INDEX_S2 = 4;

    public static final int INDEX_S3 = 5;

    public static final int INDEX_S4 = 10;

    public static final int INDEX_S5 = 4;

    public static final int INDEX_S6 = 1;

    public static final int INDEX_S7 = 6;

    public static final int INDEX_S8 = 42;

    public static final int INDEX_T = 13;

    public static final int INDEX_T0 = 1;

    public static final int INDEX_T1 = 2;

    public static final int INDEX_T2 = 5;

    public static final int INDEX_T3 = 6;

    public static final int INDEX_T5 = 5;

    public static final int INDEX_T6 = 2;

    public static final int INDEX_T7 = 7;

    public static final int INDEX_T8 = 43;

    public static final int INDEX_U = 14;

    public static final int INDEX_U0 = 2;

    public static final int INDEX_U1 = 3;

    public static final int INDEX_U2 = 6;

    public static final int INDEX_U3 = 7;

    public static final int INDEX_U5 = 6;

    public static final int INDEX_U6 = 3;

    public static final int INDEX_U7 = 8;

    public static final int INDEX_U8 = 44;

    public static final int INDEX_V = 15;

    public static final int INDEX_V0 = 3;

    public static final int INDEX_V1 = 4;

    public static final int INDEX_V2 = 7;

    public static final int INDEX_V3 = 8;

    public static final int INDEX_V4 = 0;

    public static final int INDEX_V5 = 7;

    public static final int INDEX_V6 = 4;

    public static final int INDEX_V7 = 9;

    public static final int INDEX_V8 = 45;

    public static final int INDEX_W = 16;

    public static final int INDEX_W0 = 4;

    public static final int INDEX_W1 = 5;

    /**
     * 28 is far above INDEX_V2 = 7, declared just before it. The constants are declared in name
     * order, not value order, so adjacent declarations say nothing about adjacent array positions.
     */
    public static final int INDEX_W2 = 28;

    public static final int INDEX_W3 = 9;

    public static final int INDEX_W4 = 1;

    public static final int INDEX_W5 = 8;

    public static final int INDEX_W6 = 5;

    public static final int INDEX_W7 = 10;

    public static final int INDEX_W8 = 46;

    public static final int INDEX_X = 17;

    public static final int INDEX_X0 = 5;

    public static final int INDEX_X1 = 6;

    public static final int INDEX_X2 = 29;

    public static final int INDEX_X3 = 10;

    public static final int INDEX_X4 = 2;

    public static final int INDEX_X5 = 9;

    public static final int INDEX_X6 = 6;

    public static final int INDEX_X7 = 12;

    public static final int INDEX_X8 = 47;

    public static final int INDEX_Y = 18;

    public static final int INDEX_Y0 = 6;

    public static final int INDEX_Y1 = 7;

    public static final int INDEX_Y2 = 30;

    public static final int INDEX_Y3 = 11;

    public static final int INDEX_Y4 = 3;

    public static final int INDEX_Y5 = 10;

    public static final int INDEX_Y6 = 7;

    public static final int INDEX_Y7 = 14;

    public static final int INDEX_Y8 = 48;

    public static final int INDEX_Z = 19;

    public static final int INDEX_Z0 = 7;

    public static final int INDEX_Z1 = 8;

    public static final int INDEX_Z2 = 31;

    public static final int INDEX_Z3 = 12;

    public static final int INDEX_Z5 = 11;

    public static final int INDEX_Z6 = 8;

    public static final int INDEX_Z8 = 49;

    public static final int INDEX_a0 = 20;

    public static final int INDEX_a1 = 8;

    public static final int INDEX_a2 = 9;

    public static final int INDEX_a3 = 32;

    public static final int INDEX_a4 = 13;

    public static final int INDEX_a5 = 0;

    public static final int INDEX_a6 = 12;

    public static final int INDEX_a7 = 9;

    public static final int INDEX_a8 = 0;

    public static final int INDEX_a9 = 50;

    public static final int INDEX_b0 = 21;

    public static final int INDEX_b1 = 9;

    public static final int INDEX_b2 = 10;

    public static final int INDEX_b3 = 35;

    public static final int INDEX_b4 = 14;

    public static final int INDEX_b5 = 1;

    public static final int INDEX_b6 = 13;

    public static final int INDEX_b9 = 51;

    public static final int INDEX_c0 = 22;

    public static final int INDEX_c1 = 10;

    public static final int INDEX_c2 = 11;

    public static final int INDEX_c3 = 36;

    public static final int INDEX_c4 = 15;

    public static final int INDEX_c6 = 14;

    public static final int INDEX_c8 = 0;

    public static final int INDEX_c9 = 52;

    public static final int INDEX_d0 = 23;

    public static final int INDEX_d1 = 11;

    public static final int INDEX_d2 = 12;

    public static final int INDEX_d4 = 16;

    public static final int INDEX_d5 = 0;

    public static final int INDEX_d6 = 15;

    public static final int INDEX_d8 = 1;

    public static final int INDEX_d9 = 53;

    public static final int INDEX_e0 = 24;

    public static final int INDEX_e1 = 12;

    public static final int INDEX_e2 = 13;

    public static final int INDEX_e3 = 0;

    public static final int INDEX_e4 = 19;

    public static final int INDEX_e5 = 1;

    public static final int INDEX_e8 = 2;

    public static final int INDEX_e9 = 54;

    public static final int INDEX_f0 = 25;

    public static final int INDEX_f1 = 13;

    public static final int INDEX_f2 = 14;

    public static final int INDEX_f4 = 20;

    public static final int INDEX_f8 = 3;

    public static final int INDEX_f9 = 55;

    public static final int INDEX_g0 = 26;

    public static final int INDEX_g1 = 14;

    public static final int INDEX_g2 = 15;

    public static final int INDEX_g4 = 21;

    public static final int INDEX_g8 = 4;

    public static final int INDEX_g9 = 56;

    public static final int INDEX_h1 = 15;

    public static final int INDEX_h2 = 16;

    public static final int INDEX_h5 = 0;

    public static final int INDEX_h8 = 5;

    public static final int INDEX_h9 = 57;

    public static final int INDEX_i1 = 16;

    public static final int INDEX_i2 = 17;

    public static final int INDEX_i4 = 0;

    public static final int INDEX_i5 = 1;

    public static final int INDEX_i8 = 6;

    public static final int INDEX_i9 = 58;

    public static final int INDEX_j1 = 17;

    public static final int INDEX_j2 = 18;

    public static final int INDEX_j3 = 0;

    public static final int INDEX_j4 = 1;

    public static final int INDEX_j5 = 2;

    public static final int INDEX_j8 = 7;

    public static final int INDEX_j9 = 59;

    public static final int INDEX_k0 = 0;

    public static final int INDEX_k1 = 18;

    public static final int INDEX_k2 = 19;

    public static final int INDEX_k3 = 1;

    public static final int INDEX_k4 = 2;

    public static final int INDEX_k7 = 0;

    public static final int INDEX_k8 = 8;

    public static final int INDEX_k9 = 60;

    public static final int INDEX_l = 0;

    public static final int INDEX_l0 = 1;

    public static final int INDEX_l1 = 19;

    public static final int INDEX_l2 = 20;

    public static final int INDEX_l3 = 2;

    public static final int INDEX_l4 = 3;

    public static final int INDEX_l5 = 0;

    public static final int INDEX_l7 = 1;

    public static final int INDEX_l8 = 9;

    public static final int INDEX_l9 = 61;

    public static final int INDEX_m = 1;

    public static final int INDEX_m0 = 2;

    public static final int INDEX_m1 = 20;

    public static final int INDEX_m2 = 21;

    public static final int INDEX_m5 = 1;

    public static final int INDEX_m6 = 0;

    public static final int INDEX_m7 = 2;

    public static final int INDEX_m8 = 10;

    public static final int INDEX_m9 = 64;

    public static final int INDEX_n = 2;

    public static final int INDEX_n1 = 21;

    public static final int INDEX_n2 = 22;

    public static final int INDEX_n4 = 1;

    public static final int INDEX_n5 = 2;

    public static final int INDEX_n7 = 3;

    public static final int INDEX_n8 = 11;

    public static final int INDEX_n9 = 65;

    public static final int INDEX_o = 3;

    public static final int INDEX_o0 = 0;

    public static final int INDEX_o1 = 22;

    public static final int INDEX_o2 = 23;

    public static final int INDEX_o4 = 2;

    public static final int INDEX_o7 = 4;

    public static final int INDEX_o8 = 12;

    public static final int INDEX_o9 = 66;

    public static final int INDEX_p = 4;

    public static final int INDEX_p0 = 1;

    public static final int INDEX_p1 = 23;

    public static final int INDEX_p4 = 3;

    public static final int INDEX_p5 = 0;

    public static final int INDEX_p7 = 5;

    public static final int INDEX_p8 = 13;

    public static final int INDEX_p9 = 67;

    public static final int INDEX_q = 5;

    public static final int INDEX_q0 = 2;

    public static final int INDEX_q1 = 24;

    public static final int INDEX_q2 = 0;

    public static final int INDEX_q4 = 4;

    public static final int INDEX_q5 = 1;

    public static final int INDEX_q6 = 0;

    public static final int INDEX_q7 = 6;

    public static final int INDEX_q8 = 14;

    public static final int INDEX_q9 = 68;

    public static final int INDEX_r = 6;

    public static final int INDEX_r0 = 3;

    public static final int INDEX_r1 = 25;

    public static final int INDEX_r2 = 1;

    public static final int INDEX_r4 = 5;

    public static final int INDEX_r5 = 2;

    public static final int INDEX_r7 = 7;

    public static final int INDEX_r8 = 15;

    public static final int INDEX_r9 = 69;

    public static final int INDEX_s = 7;

    public static final int INDEX_s0 = 4;

    public static final int INDEX_s1 = 26;

    public static final int INDEX_s4 = 7;

    public static final int INDEX_s7 = 8;

    public static final int INDEX_s8 = 16;

    public static final int INDEX_s9 = 70;

    public static final int INDEX_t = 8;

    public static final int INDEX_t0 = 5;

    public static final int INDEX_t1 = 27;

    public static final int INDEX_t4 = 8;

    public static final int INDEX_t5 = 0;

    public static final int INDEX_t6 = 0;

    public static final int INDEX_t7 = 9;

    public static final int INDEX_t8 = 17;

    public static final int INDEX_t9 = 71;

    public static final int INDEX_u0 = 6;

    public static final int INDEX_u1 = 28;

    public static final int INDEX_u4 = 9;

    public static final int INDEX_u5 = 1;

    public static final int INDEX_u7 = 10;

    public static final int INDEX_u8 = 18;

    public static final int INDEX_u9 = 72;

    public static final int INDEX_v0 = 7;

    public static final int INDEX_v1 = 29;

    public static final int INDEX_v4 = 10;

    public static final int INDEX_v5 = 2;

    public static final int INDEX_v7 = 11;

    public static final int INDEX_v8 = 19;

    /**
     * 73 is the largest position declared here, and no INDEX_ value is negative. An array paired
     * with this constant must have at least 74 elements; ARRAY_b8 has exactly 74, so 73 is its
     * last valid position.
     */
    public static final int INDEX_v9 = 73;

    public static final int INDEX_w = 0;

    public static final int INDEX_w0 = 8;

    public static final int INDEX_w1 = 30;

    public static final int INDEX_w5 = 3;

    public static final int INDEX_w7 = 12;

    public static final int INDEX_w8 = 20;

    public static final int INDEX_x = 1;

    public static final int INDEX_x0 = 9;

    public static final int INDEX_x1 = 31;

    public static final int INDEX_x4 = 0;

    public static final int INDEX_x5 = 4;

    public static final int INDEX_x6 = 0;

    public static final int INDEX_x7 = 13;

    public static final int INDEX_x8 = 21;

    /**
     * INDEX_x9, INDEX_y9 and INDEX_z9 hold 0, 1 and 2. By contrast, INDEX_a9 through INDEX_v9 hold
     * 50 through 73.
     */
    public static final int INDEX_x9 = 0;

    public static final int INDEX_y = 2;

    public static final int INDEX_y0 = 10;

    public static final int INDEX_y1 = 32;

    public static final int INDEX_y4 = 1;

    public static final int INDEX_y6 = 1;

    public static final int INDEX_y7 = 14;

    public static final int INDEX_y8 = 22;

    public static final int INDEX_y9 = 1;

    public static final int INDEX_z0 = 11;

    public static final int INDEX_z1 = 33;

    public static final int INDEX_z4 = 2;

    public static final int INDEX_z6 = 2;

    public static final int INDEX_z7 = 15;

    public static final int INDEX_z8 = 23;

    public static final int INDEX_z9 = 2;
    /**
     * final fixes only the reference: elements of every ARRAY_ field can still be assigned, and
     * because each array is one object shared by all readers, such a write is seen everywhere it
     * is used. This array holds 29 IDs in ascending order, at positions 0 to 28. For example,
     * 2130969095 is at position 12.
     */
    public static final int[] ARRAY_a = {
            2130968670, 2130968677, 2130968678, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969024, 2130969055, 2130969056, 2130969095, 2130969244, 2130969252, 2130969260, 2130969261, 2130969265, 2130969285, 2130969314, 2130969464, 2130969687, 2130969753, 2130969773, 2130969774, 2130970342, 2130970346, 2130970494, 2130970508
    };
    /**
     * With a single element, 0 is the only valid position here. The same ID, 16842931, also opens
     * ARRAY_z2, ARRAY_z3 and ARRAY_f6 at position 0, but each of those is a separate array object.
     */
    public static final int[] ARRAY_b = {
            16842931
    };
    /**
     * One element, 16843071. The same value is at position 0 in ARRAY_N0 and at position 4 in
     * ARRAY_B9; position matters because each array numbers its IDs from its own start.
     */
    public static final int[] ARRAY_c = {
            16843071
    };
    /**
     * The empty initializer creates a non-null array of length 0, so no position, not even 0, is
     * in range for it.
     */
    public static final int[] ARRAY_d = {

    };
    /**
     * These six IDs all occur in ARRAY_a as well, but at other positions: 2130969244 is at
     * position 3 here and at position 13 in ARRAY_a. A constant computed for one array cannot be
     * reused on the other.
     */
    public static final int[] ARRAY_e = {
            2130968670, 2130968677, 2130968840, 2130969244, 2130970346, 2130970508
    };
    public static final int[] ARRAY_f = {
            2130969128, 2130969292
    };
    /**
     * Eight IDs in ascending order: one small value first, then seven larger ones rising from
     * 2130968750 to 2130970285. Valid positions are 0 to 7.
     */
    public static final int[] ARRAY_g = {
            16842994, 2130968750, 2130968753, 2130969453, 2130969454, 2130969682, 2130970266, 2130970285
    };
    /**
     * Holds the same six values in the same order as ARRAY_d7. Because each initializer creates
     * its own array, writing an element of one leaves the other unchanged.
     */
    public static final int[] ARRAY_h = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 appears at position 1 here, at position 0 in ARRAY_j and as the sole element of
     * ARRAY_e7. This shows the same ID taking three different positions.
     */
    public static final int[] ARRAY_i = {
            16842960, 16843161
    };
    public static final int[] ARRAY_j = {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Nine IDs at positions 0 to 8; the shared ID 2130969095 is at position 3 here. Any constant
     * of 9 or more is outside this array.
     */
    public static final int[] ARRAY_k = {
            16842964, 16843919, 16844096, 2130969095, 2130969129, 2130969442, 2130969443, 2130969444, 2130970330
    };
    public static final int[] ARRAY_u = {
            2130970321, 2130970322, 2130970326, 2130970327
    };
    /**
     * Three consecutive values, so position p holds 2130969433 + p; for example, position 2 holds
     * 2130969435.
     */
    public static final int[] ARRAY_v = {
            2130969433, 2130969434, 2130969435
    };
    /**
     * Like ARRAY_d, this array has length 0. The two are distinct objects even though both are
     * empty.
     */
    public static final int[] ARRAY_z = {

    };
    public static final int[] ARRAY_A = {
            16843033, 2130970309, 2130970491, 2130970492
    };
    public static final int[] ARRAY_B = {
            16843074, 2130970484, 2130970485, 2130970486
    };
    /**
     * Seven ascending IDs. The first, 16842804, is also at position 0 of ARRAY_D, ARRAY_R0,
     * ARRAY_k5, ARRAY_u6, ARRAY_v6, ARRAY_w9 and ARRAY_B9.
     */
    public static final int[] ARRAY_C = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Holds 22 IDs at positions 0 to 21. Its values 2130969219, 2130969228, 2130970399 and
     * 2130970454 also end ARRAY_L7, but there they sit at positions 12 to 15 instead of 16, 17, 20
     * and 21.
     */
    public static final int[] ARRAY_D = {
            16842804, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130969070, 2130969071, 2130969072, 2130969073, 2130969075, 2130969076, 2130969077, 2130969078, 2130969099, 2130969183, 2130969219, 2130969228, 2130969345, 2130969446, 2130970399, 2130970454
    };
    /**
     * Holds well over 100 IDs, so every INDEX_ value declared here, up to 73, falls inside it.
     */
    public static final int[] ARRAY_E = {
            16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968621, 2130968627, 2130968628, 2130968629, 2130968630, 2130968659, 2130968720, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968755, 2130968756, 2130968784, 2130968795, 2130968853, 2130968854, 2130968855, 2130968857, 2130968858, 2130968859, 2130968860, 2130968885, 2130968887, 2130968909, 2130968942, 2130969046, 2130969051, 2130969052, 2130969058, 2130969063, 2130969083, 2130969084, 2130969088, 2130969089, 2130969091, 2130969260, 2130969279, 2130969449, 2130969450, 2130969451, 2130969452, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969720, 2130969721, 2130969722, 2130969752, 2130969754, 2130970168, 2130970170, 2130970171, 2130970172, 2130970211, 2130970216, 2130970218, 2130970219, 2130970296, 2130970297, 2130970361, 2130970422, 2130970424, 2130970425, 2130970426, 2130970428, 2130970429, 2130970430, 2130970431, 2130970442, 2130970443, 2130970511, 2130970512, 2130970514, 2130970515, 2130970562, 2130970577, 2130970578, 2130970579, 2130970580, 2130970581, 2130970582, 2130970583, 2130970584, 2130970585, 2130970586
    };
    /**
     * Holds 27 IDs. The run 2130968687 through 2130968697 is consecutive, so within that run each
     * next position holds the next integer.
     */
    public static final int[] ARRAY_F = {
            2130968657, 2130968671, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130969262, 2130969263, 2130969344, 2130969522, 2130969526, 2130969695, 2130969697, 2130970560, 2130970561
    };
    /**
     * Ten ascending IDs at positions 0 to 9. Any constant of 10 or more, such as INDEX_Q, is out
     * of range here.
     */
    public static final int[] ARRAY_h0 = {
            16843065, 2130969249, 2130969286, 2130969291, 2130969613, 2130970257, 2130970259, 2130970525, 2130970528, 2130970535
    };
    /**
     * Holds 17 IDs. The run 2130969147 through 2130969153 is consecutive and occupies positions 3
     * to 9, so position 3 + k holds 2130969147 + k within that run.
     */
    public static final int[] ARRAY_i0 = {
            2130968625, 2130968679, 2130969095, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969253, 2130969566, 2130969686, 2130969712, 2130969714, 2130969715, 2130970183
    };
    public static final int[] ARRAY_j0 = {
            16843072, 2130968917, 2130969308, 2130970223, 2130970231
    };
    /**
     * Holds 24 IDs. 2130969469 is at position 14 here but at position 0 in ARRAY_r3, which
     * contains the same trailing values without this array's leading entries.
     */
    public static final int[] ARRAY_n0 = {
            16843039, 16843040, 16843840, 2130968679, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130968715, 2130969236, 2130969469, 2130969470, 2130969471, 2130969712, 2130969714, 2130969715, 2130969719, 2130970223, 2130970231, 2130970256
    };
    public static final int[] ARRAY_L0 = {
            2130968635
    };
    public static final int[] ARRAY_M0 = {
            2130970167, 2130970254
    };
    /**
     * Holds 13 IDs and begins with 16843071 and 16843072. Its run from 2130968933 omits 2130968935
     * and 2130968938, which ARRAY_H6 does contain.
     */
    public static final int[] ARRAY_N0 = {
            16843071, 16843072, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939
    };
    /**
     * Holds eleven consecutive values, so position p holds 2130968767 + p, from 2130968767 at 0 to
     * 2130968777 at 10.
     */
    public static final int[] ARRAY_O0 = {
            2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777
    };
    public static final int[] ARRAY_Q0 = {
            16843016, 2130968781, 2130968782, 2130968783
    };
    /**
     * Holds 42 IDs at positions 0 to 41. 2130970223 and 2130970231, which recur as a pair in many
     * arrays here, sit at positions 37 and 38.
     */
    public static final int[] ARRAY_R0 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968787, 2130968788, 2130968792, 2130968793, 2130968796, 2130968797, 2130968798, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968811, 2130968812, 2130968813, 2130968815, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130969113, 2130969250, 2130969266, 2130969271, 2130970190, 2130970223, 2130970231, 2130970262, 2130970444, 2130970459
    };
    public static final int[] ARRAY_H1 = {
            2130968786, 2130968807, 2130968808, 2130968809, 2130970220, 2130970286, 2130970288
    };
    public static final int[] ARRAY_I1 = {
            2130969287, 2130969289, 2130969290
    };
    public static final int[] ARRAY_J1 = {
            2130968829, 2130968832
    };
    public static final int[] ARRAY_M1 = {
            2130968830, 2130969500, 2130970221
    };
    /**
     * Holds 24 IDs at positions 0 to 23. The run 2130969131 to 2130969138 fills positions 4 to 11.
     */
    public static final int[] ARRAY_Q1 = {
            2130968844, 2130968845, 2130968846, 2130968940, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969146, 2130969230, 2130969525, 2130970200, 2130970202, 2130970331, 2130970494, 2130970496, 2130970497, 2130970504, 2130970507, 2130970510
    };
    public static final int[] ARRAY_p2 = {
            2130969356, 2130969357
    };
    public static final int[] ARRAY_s2 = {
            16843173, 16843551, 16844359, 2130968636, 2130969340
    };
    public static final int[] ARRAY_t2 = {
            16843015, 2130968747, 2130968757, 2130968758
    };
    /**
     * One of the long arrays that share big runs of IDs with ARRAY_v2, ARRAY_x2 and ARRAY_x3.
     * Positions still differ: 16843551 is at position 13 here but at 15 in ARRAY_x2, because
     * ARRAY_x2 inserts 16843189 and 16843190 earlier.
     */
    public static final int[] ARRAY_u2 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968644, 2130968701, 2130968702, 2130968703, 2130968779, 2130968922, 2130968923, 2130969069, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969240, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969421, 2130969437, 2130969663, 2130969664, 2130969728, 2130969736, 2130969745, 2130970162, 2130970163, 2130970164, 2130970538, 2130970540, 2130970542, 2130970567
    };
    /**
     * Adds 16842965 through 16842969 near the start, so IDs shared with ARRAY_u2 sit later here:
     * 16842972 is at position 6 in this array but at 2 in ARRAY_u2.
     */
    public static final int[] ARRAY_v2 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968701, 2130968702, 2130968703, 2130968779, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968919, 2130968922, 2130968923, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969240, 2130969349, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969421, 2130969429, 2130969437
    };
    public static final int[] ARRAY_w2 = {
            2130968925, 2130969741
    };
    /**
     * Beyond the two early insertions, this array omits 2130969379 and 2130969402, which ARRAY_u2
     * includes. Each omission shifts every later shared ID back by one position relative to
     * ARRAY_u2.
     */
    public static final int[] ARRAY_x2 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968644, 2130968701, 2130968702, 2130968703, 2130968779, 2130968918, 2130968922, 2130968923, 2130969044, 2130969069, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969240, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969421, 2130969437, 2130969663, 2130969664, 2130969728, 2130969736, 2130969745, 2130970164, 2130970540, 2130970542
    };
    public static final int[] ARRAY_y2 = {
            2130969339, 2130970329
    };
    /**
     * Seven IDs that start with 16842931, the single value of ARRAY_b, followed by six ascending
     * larger IDs.
     */
    public static final int[] ARRAY_z2 = {
            16842931, 2130969352, 2130969353, 2130969355, 2130969407, 2130969419, 2130969420
    };
    public static final int[] ARRAY_A2 = {
            2130968656, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025, 2130969026, 2130969027, 2130969609
    };
    public static final int[] ARRAY_B2 = {
            2130968651, 2130968652, 2130968698, 2130968852, 2130969074, 2130969235, 2130970295, 2130970465
    };
    /**
     * Its single ID, 2130969095, is at position 1 in ARRAY_D2, so position 0 here and position 1
     * there select the same value.
     */
    public static final int[] ARRAY_C2 = {
            2130969095
    };
    public static final int[] ARRAY_D2 = {
            2130968843, 2130969095, 2130969139, 2130969140, 2130969250, 2130970262, 2130970277
    };
    public static final int[] ARRAY_K2 = {
            2130968704, 2130968705
    };
    public static final int[] ARRAY_N2 = {
            16842766, 2130968679, 2130968680, 2130968719, 2130969095, 2130969113, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969250, 2130969264, 2130969524, 2130969771, 2130970190, 2130970223, 2130970231, 2130970262, 2130970552
    };
    /**
     * Its single ID, 2130968704, is also the first element of ARRAY_K2, which adds 2130968705 at
     * position 1.
     */
    public static final int[] ARRAY_d3 = {
            2130968704
    };
    public static final int[] ARRAY_f3 = {
            2130969325, 2130969447
    };
    /**
     * Seven consecutive values, so position p holds 2130969220 + p; for example, position 4 holds
     * 2130969224.
     */
    public static final int[] ARRAY_g3 = {
            2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226
    };
    public static final int[] ARRAY_h3 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969218, 2130969227, 2130969228, 2130969229, 2130970547
    };
    public static final int[] ARRAY_i3 = {
            16843017, 16843264, 2130969232
    };
    /**
     * 16842961 is at position 2 here but at position 1 in ARRAY_n3, because this array also has
     * 16842960 between the shared values.
     */
    public static final int[] ARRAY_m3 = {
            16842755, 16842960, 16842961
    };
    public static final int[] ARRAY_n3 = {
            16842755, 16842961
    };
    public static final int[] ARRAY_o3 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    /**
     * 16843173 is at position 0 here and in ARRAY_s2, but at position 2 in ARRAY_H5.
     */
    public static final int[] ARRAY_p3 = {
            16843173, 16844052
    };
    public static final int[] ARRAY_q3 = {
            2130968638, 2130968716, 2130968739, 2130968941, 2130969013, 2130969280, 2130969281, 2130969282, 2130969283, 2130969710, 2130970192, 2130970193, 2130970197, 2130970569
    };
    public static final int[] ARRAY_r3 = {
            2130969469, 2130969470, 2130969471, 2130969712, 2130969714, 2130969715, 2130969717, 2130969719
    };
    /**
     * Nineteen IDs. All twelve of ARRAY_C9's values appear here, shifted one position later
     * because this array starts with 16843551, which ARRAY_C9 lacks.
     */
    public static final int[] ARRAY_s3 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969234, 2130969663, 2130969665, 2130970538, 2130970540, 2130970542
    };
    /**
     * Positions 0 to 15 match ARRAY_v3 exactly, and both arrays have 21 elements. From position 16
     * on they differ: position 16 holds 2130970571 here but 2130970570 in ARRAY_v3.
     */
    public static final int[] ARRAY_t3 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969234, 2130969663, 2130969665, 2130970540, 2130970542, 2130970571, 2130970572, 2130970573, 2130970574, 2130970575
    };
    public static final int[] ARRAY_u3 = {
            2130969017, 2130969069, 2130969234, 2130969337, 2130969665, 2130969728, 2130969730, 2130969731, 2130969732, 2130969733, 2130970289, 2130970540
    };
    /**
     * This array ends at 2130970574 and includes 2130970570, while ARRAY_t3 runs from 2130970571
     * to 2130970575. A constant at or above 16 therefore picks a value one lower here.
     */
    public static final int[] ARRAY_v3 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969234, 2130969663, 2130969665, 2130970540, 2130970542, 2130970570, 2130970571, 2130970572, 2130970573, 2130970574
    };
    public static final int[] ARRAY_w3 = {
            2130969234, 2130969665, 2130969666, 2130969667, 2130969698, 2130969700, 2130969701, 2130970544, 2130970545, 2130970546, 2130970564, 2130970565, 2130970566
    };
    /**
     * Starts like ARRAY_u2 with 16842948 but skips 16842960 and 16842972, so 16842996 is at
     * position 1 here and at 3 in ARRAY_u2. It also omits 2130969395 from the long shared run.
     */
    public static final int[] ARRAY_x3 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968701, 2130968702, 2130968703, 2130968779, 2130968922, 2130968923, 2130969240, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969421, 2130969437, 2130969523, 2130969528, 2130969612, 2130969616
    };
    public static final int[] ARRAY_y3 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969056, 2130969061, 2130969564, 2130970260
    };
    public static final int[] ARRAY_z3 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ARRAY_A3 = {
            2130969284, 2130969288, 2130970534
    };
    public static final int[] ARRAY_B3 = {
            16843436, 16843437
    };
    public static final int[] ARRAY_C3 = {
            2130968672, 2130968673, 2130968674, 2130968675, 2130968679
    };
    /**
     * Six consecutive values, so position p holds 2130969472 + p, up to 2130969477 at position 5.
     */
    public static final int[] ARRAY_D3 = {
            2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477
    };
    public static final int[] ARRAY_E3 = {
            16843296, 16843916, 2130969082, 2130970281, 2130970282, 2130970283, 2130970284
    };
    public static final int[] ARRAY_M3 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968679, 2130968680, 2130968951, 2130969095, 2130969265, 2130969267, 2130969268, 2130969269, 2130969272, 2130969273, 2130970190, 2130970223, 2130970231, 2130970334, 2130970335, 2130970509
    };
    public static final int[] ARRAY_h4 = {
            16842766, 2130968785, 2130970220, 2130970288
    };
    public static final int[] ARRAY_m4 = {
            16843277, 2130968679, 2130969030, 2130969031, 2130969032, 2130969033, 2130969693, 2130970169, 2130970591, 2130970592, 2130970593
    };
    /**
     * Its first four values, 16843191 to 16843194, are at positions 1 to 4 in ARRAY_M3, one later
     * than here, because ARRAY_M3 begins with 16842964.
     */
    public static final int[] ARRAY_w4 = {
            16843191, 16843192, 16843193, 16843194, 2130969306, 2130969318, 2130969319, 2130969326, 2130969327, 2130969332
    };
    public static final int[] ARRAY_H4 = {
            16843237, 2130968762, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792, 2130970190, 2130970223, 2130970231, 2130970323, 2130970334, 2130970335
    };
    /**
     * Holds eleven IDs. The last, 2130970555, is also the only element of ARRAY_h7 and position 1
     * of ARRAY_Z4, while 2130968757 is at position 5 here and position 0 in ARRAY_Z4.
     */
    public static final int[] ARRAY_I4 = {
            16843015, 2130968747, 2130968749, 2130968751, 2130968752, 2130968757, 2130968778, 2130968794, 2130969117, 2130969124, 2130970555
    };
    public static final int[] ARRAY_T4 = {
            2130970324, 2130970325
    };
    public static final int[] ARRAY_U4 = {
            2130969057, 2130969059, 2130969060, 2130969062, 2130969346
    };
    public static final int[] ARRAY_Z4 = {
            2130968757, 2130970555
    };
    /**
     * The same two values also end ARRAY_e6, ARRAY_I6 and ARRAY_Q6, where they sit at that array's
     * last two positions rather than at 0 and 1.
     */
    public static final int[] ARRAY_c5 = {
            2130970223, 2130970231
    };
    public static final int[] ARRAY_f5 = {
            2130970469, 2130970470, 2130970471, 2130970472, 2130970529, 2130970530, 2130970531
    };
    public static final int[] ARRAY_g5 = {
            16843958, 16844159, 2130969446
    };
    /**
     * Differs from ARRAY_g5 only at position 0 (16842804 here, 16843958 there). Positions 1 and 2
     * hold the same IDs in both.
     */
    public static final int[] ARRAY_k5 = {
            16842804, 16844159, 2130969446
    };
    public static final int[] ARRAY_o5 = {
            2130968679, 2130968831, 2130969338
    };
    public static final int[] ARRAY_s5 = {
            2130969465, 2130969467, 2130969686, 2130970343, 2130970495
    };
    public static final int[] ARRAY_y5 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Contains every value of ARRAY_y5 except 16843232, and adds others before them. For example,
     * 16843230 is at position 5 here but at position 3 in ARRAY_y5.
     */
    public static final int[] ARRAY_z5 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968637, 2130968926, 2130969272, 2130969273, 2130969696, 2130970258, 2130970517
    };
    public static final int[] ARRAY_A5 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969770, 2130970336
    };
    /**
     * Six consecutive values: position p holds 2130969617 + p.
     */
    public static final int[] ARRAY_B5 = {
            2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622
    };
    public static final int[] ARRAY_C5 = {
            2130968641, 2130968644, 2130969069, 2130969662, 2130969664, 2130969728, 2130970162, 2130970163, 2130970164, 2130970540
    };
    public static final int[] ARRAY_D5 = {
            2130969699, 2130969702
    };
    public static final int[] ARRAY_E5 = {
            2130968648, 2130969014, 2130969349, 2130969623, 2130969663, 2130970263
    };
    public static final int[] ARRAY_F5 = {
            2130969034, 2130969350
    };
    public static final int[] ARRAY_G5 = {
            2130970396, 2130970397, 2130970398
    };
    public static final int[] ARRAY_H5 = {
            16843093, 16843097, 16843173, 2130969468, 2130970223
    };
    public static final int[] ARRAY_N5 = {
            2130968618, 2130968679, 2130969095, 2130969304, 2130969305, 2130969310, 2130969311, 2130969315, 2130969316, 2130969317, 2130969329, 2130969330, 2130969331, 2130969332, 2130969343, 2130969565
    };
    public static final int[] ARRAY_e6 = {
            2130969243, 2130969313, 2130969567, 2130969712, 2130969717, 2130969719, 2130970223, 2130970231
    };
    /**
     * Holds 36 IDs at positions 0 to 35. The consecutive run 2130969317 through 2130969324 fills
     * positions 16 to 23.
     */
    public static final int[] ARRAY_f6 = {
            16842931, 16842964, 16842973, 16843039, 2130968723, 2130969059, 2130969060, 2130969080, 2130969095, 2130969243, 2130969305, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969328, 2130969330, 2130969332, 2130969333, 2130969565, 2130970223, 2130970231, 2130970337, 2130970338, 2130970339, 2130970340, 2130970519
    };
    public static final int[] ARRAY_g6 = {
            2130968827, 2130970394
    };
    public static final int[] ARRAY_h6 = {
            2130968658, 2130969065, 2130969066, 2130969067, 2130969445, 2130969519, 2130969527, 2130969668, 2130969691, 2130969704, 2130970191, 2130970304, 2130970305, 2130970306, 2130970307, 2130970308, 2130970520, 2130970521, 2130970522
    };
    /**
     * 16843126 is at position 0 here but at position 1 in ARRAY_b7, which starts with 16842930.
     */
    public static final int[] ARRAY_i6 = {
            16843126, 16843465, 2130969709
    };
    public static final int[] ARRAY_j6 = {
            2130970320
    };
    public static final int[] ARRAY_k6 = {
            16842972, 16843551, 2130969395, 2130969663, 2130970567
    };
    /**
     * Its single ID, 2130969500, is also the middle element of ARRAY_M1, at position 1.
     */
    public static final int[] ARRAY_l6 = {
            2130969500
    };
    public static final int[] ARRAY_n6 = {
            2130969614, 2130970559
    };
    public static final int[] ARRAY_o6 = {
            2130969711, 2130969718
    };
    public static final int[] ARRAY_p6 = {
            16842948, 16842987, 16842993, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969351, 2130970187, 2130970294, 2130970310
    };
    public static final int[] ARRAY_r6 = {
            2130969294
    };
    public static final int[] ARRAY_s6 = {
            2130968711
    };
    /**
     * Holds 13 IDs at positions 0 to 12. The first three match the start of ARRAY_B9 only at
     * position 0; after that the two arrays diverge.
     */
    public static final int[] ARRAY_u6 = {
            16842804, 16843087, 16843088, 2130968679, 2130969035, 2130969037, 2130969095, 2130969231, 2130969251, 2130969686, 2130970334, 2130970335, 2130970493
    };
    public static final int[] ARRAY_v6 = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968642, 2130968643, 2130968660, 2130968669, 2130968679, 2130968833, 2130968916, 2130969036, 2130969237, 2130969243, 2130969251, 2130969274, 2130969348, 2130970165, 2130970166, 2130970208, 2130970209, 2130970210, 2130970341, 2130970350, 2130970554, 2130970568
    };
    /**
     * Ten values from 2130968946 to 2130968956 with 2130968951 absent. Positions 0 to 4 hold
     * 2130968946 + p, and positions 5 to 9 hold 2130968947 + p; for example, position 5 holds
     * 2130968952.
     */
    public static final int[] ARRAY_w6 = {
            2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956
    };
    /**
     * Holds eleven IDs; positions 0 to 6 are consecutive, 2130968933 + p. ARRAY_N0 has five of
     * these seven but lacks 2130968935 and 2130968938.
     */
    public static final int[] ARRAY_H6 = {
            2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130970223, 2130970231, 2130970334, 2130970335
    };
    /**
     * Positions 0 to 4 hold the same IDs as ARRAY_n0; at position 5 this array has 2130968945
     * where ARRAY_n0 continues with 2130968707.
     */
    public static final int[] ARRAY_I6 = {
            16843039, 16843040, 16843840, 2130968679, 2130968706, 2130968945, 2130970223, 2130970231
    };
    public static final int[] ARRAY_O6 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969241, 2130969242, 2130969341, 2130969342, 2130969615, 2130970466, 2130970467, 2130970468, 2130970473, 2130970474, 2130970475, 2130970479, 2130970480, 2130970481, 2130970482, 2130970483, 2130970487, 2130970488, 2130970489, 2130970525, 2130970526, 2130970527, 2130970532, 2130970533, 2130970534
    };
    public static final int[] ARRAY_P6 = {
            2130970291, 2130970292, 2130970293
    };
    public static final int[] ARRAY_Q6 = {
            16843039, 2130968616, 2130968645, 2130968676, 2130968679, 2130968680, 2130969095, 2130969520, 2130970223, 2130970231
    };
    public static final int[] ARRAY_b7 = {
            16842930, 16843126, 16843131, 16843362, 2130969753
    };
    public static final int[] ARRAY_c7 = {
            16842960, 2130968924
    };
    /**
     * Holds the same six values, in the same order, as ARRAY_h, but as its own array object.
     */
    public static final int[] ARRAY_d7 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ARRAY_e7 = {
            16843161
    };
    public static final int[] ARRAY_f7 = {
            2130969038
    };
    public static final int[] ARRAY_g7 = {
            16843044, 16843045, 16843074, 2130970265, 2130970303, 2130970357, 2130970358, 2130970362, 2130970476, 2130970477, 2130970478, 2130970524, 2130970536, 2130970537
    };
    /**
     * Its single ID, 2130970555, also ends ARRAY_I4 and ARRAY_Z4.
     */
    public static final int[] ARRAY_h7 = {
            2130970555
    };
    public static final int[] ARRAY_i7 = {
            16842754, 16842994, 16843087
    };
    /**
     * Holds 27 ascending IDs with 2130970387 and 2130970390 absent. Positions 0 to 21 hold
     * 2130970365 + p, positions 22 and 23 hold 2130970366 + p, and positions 24 to 26 hold
     * 2130970367 + p.
     */
    public static final int[] ARRAY_j7 = {
            2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970388, 2130970389, 2130970391, 2130970392, 2130970393
    };
    /**
     * Holds 16 IDs. The first six run from 16842901 to 16842907 but omit 16842905, so position 4
     * holds 16842906.
     */
    public static final int[] ARRAY_L7 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969219, 2130969228, 2130970399, 2130970454
    };
    public static final int[] ARRAY_Z7 = {
            2130970449
    };
    /**
     * Has exactly 74 elements, at positions 0 to 73, which covers every INDEX_ value declared
     * here. 2130970223 and 2130970231 sit at positions 62 and 63.
     */
    public static final int[] ARRAY_b8 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969015, 2130969016, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969130, 2130969245, 2130969246, 2130969247, 2130969248, 2130969256, 2130969257, 2130969258, 2130969259, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969738, 2130969739, 2130969740, 2130969767, 2130969768, 2130969769, 2130970223, 2130970231, 2130970313, 2130970314, 2130970315, 2130970316, 2130970317, 2130970318, 2130970319, 2130970347, 2130970348, 2130970349
    };
    public static final int[] ARRAY_w9 = {
            16842804, 2130969111, 2130969112
    };
    /**
     * Holds 30 IDs at positions 0 to 29. The run 2130970498 through 2130970503 fills positions 22
     * to 27.
     */
    public static final int[] ARRAY_A9 = {
            16842927, 16843072, 2130968748, 2130968841, 2130968842, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969464, 2130969466, 2130969521, 2130969565, 2130969684, 2130969685, 2130969753, 2130970342, 2130970344, 2130970345, 2130970494, 2130970498, 2130970499, 2130970500, 2130970501, 2130970502, 2130970503, 2130970505, 2130970506
    };
    public static final int[] ARRAY_B9 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968679, 2130970261
    };
    /**
     * Twelve IDs, at positions 0 to 11. They are the tail of ARRAY_s3, each sitting one position
     * earlier here than there.
     */
    public static final int[] ARRAY_C9 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970538
    };
    public static final int[] ARRAY_D9 = {
            16842960, 2130968666, 2130968920, 2130968921, 2130969086, 2130969350, 2130969660, 2130969728, 2130970311, 2130970539, 2130970541
    };
    /**
     * Holds five IDs. 2130968924 at position 0 is also position 1 of ARRAY_c7, and positions 1 to
     * 4 hold the consecutive values 2130970179 through 2130970182.
     */
    public static final int[] ARRAY_E9 = {
            2130968924, 2130970179, 2130970180, 2130970181, 2130970182
    };
    public static final int[] ARRAY_F9 = {
            16842752, 16842970, 2130969713, 2130969716, 2130970464
    };
    public static final int[] ARRAY_G9 = {
            16842964, 2130968679, 2130968680
    };
    /**
     * Its single ID, 16842948, is position 0 of ARRAY_u2, ARRAY_v2, ARRAY_x2, ARRAY_x3 and
     * ARRAY_p6.
     */
    public static final int[] ARRAY_H9 = {
            16842948
    };
    /**
     * 16842960 at position 0 here is also position 0 of ARRAY_c7 and ARRAY_D9, but position 1 of
     * ARRAY_u2.
     */
    public static final int[] ARRAY_I9 = {
            16842960, 16842994, 16842995
    };

    /**
     * The MaterialRadioButton styleable and its indices, taken from R at compile time.
     */
    public static final int[] materialRadioButton = com.google.android.material.R.styleable.MaterialRadioButton;
    /**
     * The materialRadioButton field above holds the very array object that the library's
     * R.styleable.MaterialRadioButton refers to, not a copy, so both names see the same elements.
     * This int and the next are positions into that array, with values defined by the library's R
     * class rather than written out here, so they change whenever those definitions change.
     */
    public static final int materialRadioButtonButtonTint =
            com.google.android.material.R.styleable.MaterialRadioButton_buttonTint;
    /**
     * Belongs with materialRadioButton, like the field above. Paired with one of the ARRAY_
     * fields, it would select whatever element sits at the same number, which bears no relation to
     * the library array.
     */
    public static final int materialRadioButtonUseMaterialThemeColors =
            com.google.android.material.R.styleable.MaterialRadioButton_useMaterialThemeColors;
}
