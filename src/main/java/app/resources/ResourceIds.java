/*
 * Supplies fixed integer data to other code and does no work of its own: a long run of small
 * scalar constants, each between 0 and 71, followed by int arrays of much larger values. The
 * scalars are compile-time constants, so the compiler copies their values into every class that
 * reads them. The arrays are built once, when this class is initialized, and the same array
 * objects are then handed to every reader. Every non-empty array lists its values in strictly
 * ascending order. One value may appear in several arrays at different positions, so a position
 * means something only together with the array it was taken from.
 */
package app.resources;

/**
 * Declared abstract but with no abstract methods and no declared constructor, so writing new
 * ResourceIds() does not compile. Every member is static and is reached through the class name.
 */
public abstract class ResourceIds {

    /**
     * Each int field here is static final with a literal initializer, which makes it a constant
     * variable. Callers get the literal written into their own bytecode, and reading such a field
     * does not start initialization of this class. Changing a value has no effect on callers that
     * are already compiled until they are rebuilt as well. These fields may also be used as switch
     * case labels and inside other constant expressions.
     */
    public static final int indexA = 6;
    /**
     * Values are not unique across names: indexA0 and indexA5 are both 1, and indexT, indexX,
     * indexu and indexF3 are all 0. A number therefore cannot be mapped back to a single name. Two
     * of these fields that hold the same number cannot both label cases in one switch, because the
     * compiler rejects duplicate case labels.
     */
    public static final int indexA0 = 1;
    public static final int indexA2 = 3;
    public static final int indexA3 = 9;
    public static final int indexA4 = 10;
    public static final int indexA5 = 1;
    public static final int indexA6 = 3;
    /**
     * The fields ending in 7 form one counting run with gaps. indexa7 through indexz7 cover 13 to
     * 38, indexA7 through indexU7 go on from 39 to 59, and indexV7 jumps to 62. indexW7 through
     * indexZ7 give 63 to 66, and indexa8 through indexe8 carry on from 67 to 71. For example,
     * indexB7 is indexA7 plus 1, which is 40, but indexV7 is not indexU7 plus 1. Arithmetic
     * between neighbouring names therefore cannot be relied on.
     */
    public static final int indexA7 = 39;
    public static final int indexB = 7;
    /**
     * The uppercase fields ending in 0 count up from indexA0 = 1, but the value 2 is skipped, so
     * indexB0 is 3. From there they step by one, from indexC0 = 4 to indexZ0 = 27. The lowercase
     * fields ending in 1 pick up that count at 28.
     */
    public static final int indexB0 = 3;
    public static final int indexB2 = 4;
    public static final int indexB3 = 10;
    public static final int indexB4 = 11;
    public static final int indexB5 = 2;
    public static final int indexB6 = 4;
    public static final int indexB7 = 40;
    public static final int indexC = 8;
    public static final int indexC0 = 4;
    public static final int indexC2 = 5;
    public static final int indexC4 = 12;
    public static final int indexC5 = 3;
    public static final int indexC6 = 5;
    public static final int indexC7 = 41;
    public static final int indexD = 9;
    public static final int indexD0 = 5;
    public static final int indexD2 = 6;
    public static final int indexD4 = 13;
    public static final int indexD5 = 4;
    public static final int indexD6 = 6;
    public static final int indexD7 = 42;
    public static final int indexE = 10;
    public static final int indexE0 = 6;
    public static final int indexE2 = 7;
    public static final int indexE5 = 5;
    public static final int indexE6 = 7;
    public static final int indexE7 = 43;
    public static final int indexF = 11;
    public static final int indexF0 = 7;
    public static final int indexF2 = 8;
    /**
     * The fields ending in 3 restart at 0 several times: indexF3, indexI3, indexM3, indexQ3 and
     * indexV3 are all 0. Within the last climb they also repeat: indexZ3 and indexa3 are both 4,
     * then indexb3 jumps to 6. Counting positions from a neighbouring name in this family would
     * give wrong answers.
     */
    public static final int indexF3 = 0;
    public static final int indexF5 = 6;
    public static final int indexF6 = 8;
    public static final int indexF7 = 44;
    public static final int indexG = 12;
    public static final int indexG0 = 8;
    public static final int indexG2 = 9;
    public static final int indexG3 = 1;
    public static final int indexG5 = 7;
    public static final int indexG6 = 9;
    public static final int indexG7 = 45;
    public static final int indexH = 13;
    public static final int indexH0 = 9;
    public static final int indexH2 = 10;
    public static final int indexH5 = 8;
    public static final int indexH6 = 10;
    public static final int indexH7 = 46;
    public static final int indexI = 14;
    public static final int indexI0 = 10;
    public static final int indexI2 = 11;
    public static final int indexI3 = 0;
    public static final int indexI5 = 9;
    /**
     * Among the uppercase fields ending in 6, indexA6 through indexH6 run 3 to 10. indexI6 then
     * skips to 12 and indexJ6 to 14, so the values 11 and 13 have no name in that stretch.
     */
    public static final int indexI6 = 12;
    public static final int indexI7 = 47;
    public static final int indexJ = 15;
    public static final int indexJ0 = 11;
    public static final int indexJ2 = 12;
    public static final int indexJ3 = 1;
    public static final int indexJ6 = 14;
    public static final int indexJ7 = 48;
    public static final int indexK = 16;
    public static final int indexK0 = 12;
    public static final int indexK2 = 13;
    public static final int indexK7 = 49;
    public static final int indexL = 17;
    public static final int indexL0 = 13;
    /**
     * The fields ending in 1 hold short runs that start at 0 again and again. indexL1 and indexM1
     * are 0 and 1, indexP1 and indexU1 are both 0, and indexV1 and indexW1 are 1 and 2. These are
     * unrelated to the lowercase fields ending in 1, which carry values from 28 upward.
     */
    public static final int indexL1 = 0;
    public static final int indexL2 = 14;
    public static final int indexL6 = 0;
    public static final int indexL7 = 50;
    public static final int indexM = 18;
    public static final int indexM0 = 14;
    public static final int indexM1 = 1;
    public static final int indexM2 = 15;
    public static final int indexM3 = 0;
    public static final int indexM4 = 0;
    public static final int indexM7 = 51;
    public static final int indexN = 19;
    public static final int indexN0 = 15;
    public static final int indexN2 = 16;
    public static final int indexN3 = 1;
    public static final int indexN6 = 0;
    public static final int indexN7 = 52;
    public static final int indexO = 20;
    public static final int indexO0 = 16;
    /**
     * The uppercase fields ending in 2 step by one from indexA2 = 3 to indexN2 = 16, then skip to
     * indexO2 = 19. After indexQ2 = 21 they restart, at indexS2 = 0, so indexT2 and indexX2 share
     * the value 1.
     */
    public static final int indexO2 = 19;
    public static final int indexO3 = 2;
    public static final int indexO6 = 1;
    public static final int indexO7 = 53;
    public static final int indexP = 21;
    public static final int indexP0 = 17;
    public static final int indexP1 = 0;
    public static final int indexP2 = 20;
    public static final int indexP6 = 2;
    public static final int indexP7 = 54;
    public static final int indexQ0 = 18;
    public static final int indexQ2 = 21;
    public static final int indexQ3 = 0;
    public static final int indexQ6 = 3;
    public static final int indexQ7 = 55;
    public static final int indexR0 = 19;
    public static final int indexR3 = 1;
    public static final int indexR5 = 0;
    public static final int indexR6 = 4;
    public static final int indexR7 = 56;
    public static final int indexS0 = 20;
    public static final int indexS2 = 0;
    public static final int indexS3 = 2;
    public static final int indexS4 = 0;
    public static final int indexS5 = 1;
    public static final int indexS6 = 5;
    public static final int indexS7 = 57;
    /**
     * The fields with no digit suffix make two kinds of run. indexT, indexU and indexV hold 0, 1
     * and 2, and indexX, indexY and indexZ hold the same three values again. Separately, indexu
     * through indexz count 0 to 5, and indexA through indexP continue that count unbroken from 6
     * to 21.
     */
    public static final int indexT = 0;
    public static final int indexT0 = 21;
    public static final int indexT2 = 1;
    public static final int indexT5 = 2;
    public static final int indexT6 = 6;
    public static final int indexT7 = 58;
    public static final int indexU = 1;
    public static final int indexU0 = 22;
    public static final int indexU1 = 0;
    public static final int indexU2 = 2;
    public static final int indexU6 = 7;
    public static final int indexU7 = 59;
    public static final int indexV = 2;
    public static final int indexV0 = 23;
    public static final int indexV1 = 1;
    public static final int indexV2 = 3;
    public static final int indexV3 = 0;
    public static final int indexV5 = 0;
    public static final int indexV6 = 8;
    /**
     * This is where the run of fields ending in 7 leaves a gap. indexU7 is 59 and indexV7 is 62,
     * so no field in this family holds 60 or 61.
     */
    public static final int indexV7 = 62;
    public static final int indexW0 = 24;
    public static final int indexW1 = 2;
    public static final int indexW3 = 1;
    public static final int indexW4 = 0;
    public static final int indexW5 = 1;
    public static final int indexW6 = 9;
    public static final int indexW7 = 63;
    public static final int indexX = 0;
    public static final int indexX0 = 25;
    public static final int indexX2 = 1;
    public static final int indexX3 = 2;
    public static final int indexX4 = 1;
    public static final int indexX5 = 2;
    public static final int indexX6 = 10;
    public static final int indexX7 = 64;
    public static final int indexY = 1;
    public static final int indexY0 = 26;
    public static final int indexY2 = 2;
    public static final int indexY3 = 3;
    public static final int indexY4 = 2;
    public static final int indexY5 = 3;
    public static final int indexY6 = 11;
    public static final int indexY7 = 65;
    public static final int indexZ = 2;
    public static final int indexZ0 = 27;
    public static final int indexZ2 = 3;
    public static final int indexZ3 = 4;
    public static final int indexZ4 = 3;
    public static final int indexZ5 = 4;
    public static final int indexZ6 = 12;
    public static final int indexZ7 = 66;
    public static final int indexa0 = 3;
    /**
     * The lowercase fields ending in 1 continue the uppercase run that ends at indexZ0 = 27.
     * indexa1 is 28 and they rise by one up to indexj1 = 37. indexk1 then skips 38 and lands on
     * 39, and indexm1 ends the run at 41.
     */
    public static final int indexa1 = 28;
    public static final int indexa3 = 4;
    public static final int indexa5 = 4;
    public static final int indexa6 = 5;
    public static final int indexa7 = 13;
    public static final int indexa8 = 67;
    public static final int indexb0 = 4;
    public static final int indexb1 = 29;
    public static final int indexb3 = 6;
    public static final int indexb5 = 5;
    public static final int indexb6 = 6;
    public static final int indexb7 = 14;
    public static final int indexb8 = 68;
    public static final int indexc0 = 5;
    public static final int indexc1 = 30;
    public static final int indexc3 = 7;
    public static final int indexc5 = 6;
    public static final int indexc6 = 7;
    public static final int indexc7 = 15;
    public static final int indexc8 = 69;
    public static final int indexd0 = 6;
    public static final int indexd1 = 31;
    public static final int indexd3 = 8;
    public static final int indexd5 = 7;
    public static final int indexd6 = 8;
    public static final int indexd7 = 16;
    public static final int indexd8 = 70;
    public static final int indexe0 = 7;
    public static final int indexe1 = 32;
    public static final int indexe3 = 9;
    public static final int indexe5 = 8;
    public static final int indexe6 = 9;
    public static final int indexe7 = 17;
    public static final int indexe8 = 71;
    public static final int indexf0 = 8;
    public static final int indexf1 = 33;
    public static final int indexf5 = 9;
    public static final int indexf6 = 10;
    public static final int indexf7 = 18;
    public static final int indexg0 = 9;
    public static final int indexg1 = 34;
    public static final int indexg3 = 0;
    public static final int indexg6 = 11;
    public static final int indexg7 = 19;
    /**
     * Unlike indexa8 through indexe8, which hold 67 to 71, indexg8, indexh8 and indexi8 start
     * again from 0 and hold 0, 1 and 2. The suffix alone does not place a field in one run.
     */
    public static final int indexg8 = 0;
    public static final int indexh0 = 10;
    public static final int indexh1 = 35;
    public static final int indexh3 = 1;
    public static final int indexh5 = 0;
    public static final int indexh6 = 12;
    public static final int indexh7 = 20;
    public static final int indexh8 = 1;
    public static final int indexi0 = 11;
    public static final int indexi1 = 36;
    public static final int indexi3 = 2;
    public static final int indexi5 = 1;
    public static final int indexi6 = 13;
    public static final int indexi7 = 21;
    public static final int indexi8 = 2;
    public static final int indexj0 = 12;
    public static final int indexj1 = 37;
    public static final int indexj3 = 3;
    public static final int indexj5 = 2;
    public static final int indexj6 = 14;
    public static final int indexj7 = 22;
    public static final int indexk0 = 13;
    public static final int indexk1 = 39;
    public static final int indexk3 = 4;
    public static final int indexk4 = 0;
    public static final int indexk5 = 3;
    public static final int indexk6 = 15;
    public static final int indexk7 = 23;
    public static final int indexl0 = 14;
    public static final int indexl1 = 40;
    public static final int indexl3 = 5;
    public static final int indexl4 = 1;
    public static final int indexl5 = 4;
    public static final int indexl6 = 16;
    public static final int indexl7 = 24;
    public static final int indexm0 = 15;
    public static final int indexm1 = 41;
    public static final int indexm3 = 6;
    public static final int indexm4 = 2;
    public static final int indexm5 = 5;
    public static final int indexm6 = 17;
    public static final int indexm7 = 25;
    public static final int indexn0 = 16;
    public static final int indexn3 = 7;
    public static final int indexn4 = 3;
    public static final int indexn5 = 6;
    public static final int indexn6 = 18;
    public static final int indexn7 = 26;
    public static final int indexo0 = 17;
    public static final int indexo3 = 8;
    public static final int indexo4 = 4;
    /**
     * In the lowercase fields ending in 5, indexh5 through indexn5 count 0 to 6. indexo5 then
     * jumps to 9 and indexp5 to 10, so 7 and 8 are skipped. Further on, indexr5 restarts at 2, and
     * indexz5 is 0.
     */
    public static final int indexo5 = 9;
    public static final int indexo6 = 19;
    public static final int indexo7 = 27;
    public static final int indexp0 = 18;
    public static final int indexp3 = 9;
    public static final int indexp5 = 10;
    public static final int indexp6 = 20;
    public static final int indexp7 = 28;
    public static final int indexq0 = 19;
    public static final int indexq1 = 0;
    public static final int indexq2 = 0;
    public static final int indexq4 = 0;
    public static final int indexq6 = 21;
    public static final int indexq7 = 29;
    public static final int indexr0 = 20;
    public static final int indexr1 = 1;
    public static final int indexr2 = 1;
    public static final int indexr4 = 1;
    public static final int indexr5 = 2;
    public static final int indexr6 = 22;
    public static final int indexr7 = 30;
    public static final int indexs0 = 21;
    public static final int indexs2 = 2;
    public static final int indexs3 = 0;
    public static final int indexs4 = 2;
    public static final int indexs5 = 3;
    public static final int indexs6 = 23;
    public static final int indexs7 = 31;
    /**
     * The lowercase fields ending in 0 rise by one from indexa0 = 3 to indexs0 = 21. indext0 then
     * skips 22 and is 23, and indexz0 below drops back to 0.
     */
    public static final int indext0 = 23;
    public static final int indext1 = 0;
    public static final int indext2 = 3;
    public static final int indext3 = 1;
    public static final int indext4 = 3;
    public static final int indext5 = 4;
    public static final int indext6 = 24;
    public static final int indext7 = 32;
    public static final int indexu = 0;
    public static final int indexu1 = 1;
    public static final int indexu2 = 4;
    public static final int indexu3 = 2;
    public static final int indexu4 = 4;
    public static final int indexu5 = 5;
    public static final int indexu6 = 25;
    public static final int indexu7 = 33;
    public static final int indexv = 1;
    public static final int indexv1 = 2;
    public static final int indexv2 = 5;
    public static final int indexv3 = 3;
    public static final int indexv4 = 5;
    public static final int indexv5 = 6;
    public static final int indexv6 = 26;
    public static final int indexv7 = 34;
    public static final int indexw = 2;
    public static final int indexw3 = 4;
    public static final int indexw4 = 6;
    public static final int indexw7 = 35;
    public static final int indexx = 3;
    public static final int indexx2 = 0;
    public static final int indexx3 = 6;
    public static final int indexx4 = 7;
    public static final int indexx6 = 0;
    public static final int indexx7 = 36;
    public static final int indexy = 4;
    public static final int indexy2 = 1;
    public static final int indexy3 = 7;
    public static final int indexy4 = 8;
    public static final int indexy6 = 1;
    public static final int indexy7 = 37;
    public static final int indexz = 5;
    public static final int indexz0 = 0;
    public static final int indexz2 = 2;
    public static final int indexz3 = 8;
    public static final int indexz4 = 9;
    public static final int indexz5 = 0;
    public static final int indexz6 = 2;
    /**
     * This is the last scalar field. None of the arrays below is built from, sized by or indexed
     * with any of these constants: every array initializer is a plain literal list.
     */
    public static final int indexz7 = 38;

    /**
     * Array fields are assigned in textual order during class initialization. That initialization
     * runs on the first read of any array here, unlike reads of the constants above. final fixes
     * only which array a field refers to, so an element written through it is seen by every other
     * reader of that field. Arrays.binarySearch on an array gives correct results only while its
     * ascending order holds. This array has 29 values, so its valid positions are 0 to 28.
     */
    public static final int[] attrIdsA = {2130968645, 2130968652, 2130968653, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968973, 2130968992, 2130968993, 2130969025, 2130969146, 2130969154, 2130969160, 2130969161, 2130969165, 2130969184, 2130969206, 2130969329, 2130969476, 2130969525, 2130969532, 2130969533, 2130969657, 2130969661, 2130969794, 2130969808};
    /**
     * This array holds a single element, so 0 is its only valid position. Its value 16842931 is
     * also at position 0 of attrSetF1, attrIdsK2 and attrSetF4.
     */
    public static final int[] attrIdsB = {16842931};
    public static final int[] attrIdsC = {16843071};
    /**
     * This array is empty. A for-each loop over it runs zero times, any indexed read throws
     * ArrayIndexOutOfBoundsException, and Arrays.binarySearch returns -1 for every key, because
     * the insertion point is always 0.
     */
    public static final int[] attrIdsD = {};
    /**
     * Five of its six values also occur in attrIdsA, but at other positions. For example,
     * 2130969661 is at position 4 here and at position 26 in attrIdsA, because 2130968804, present
     * only here, and the different neighbours shift the count.
     */
    public static final int[] attrIdsE = {2130968645, 2130968652, 2130968804, 2130969146, 2130969661, 2130969808};
    public static final int[] attrIdsF = {2130969054, 2130969190};
    /**
     * This array mixes values from two widely separated ranges. Because of the ascending order,
     * the one value below 2130968000 sits at position 0, and all values of the higher range follow
     * it. Any lower-range value added later belongs before 2130968718.
     */
    public static final int[] attrIdsG = {16842994, 2130968718, 2130968721, 2130969318, 2130969319, 2130969472, 2130969600, 2130969608};
    public static final int[] attrIdsH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIdsI = {16842960, 16843161};
    public static final int[] attrIdsJ = {16843161, 16843849, 16843850, 16843851};
    /**
     * The value 2130969025 sits at position 3 here, at position 12 in attrIdsA, at 2 in attrSetR
     * and at 0 in attrSetI1. A position read for one array cannot be reused with another, even
     * when both contain the same value.
     */
    public static final int[] attrIdsK = {16842964, 16843919, 16844096, 2130969025, 2130969055, 2130969307, 2130969308, 2130969309, 2130969647};
    public static final int[] attrIdsL = {2130969638, 2130969639, 2130969643, 2130969644};
    public static final int[] attrIdsM = {2130969303, 2130969304, 2130969305};
    /**
     * Empty like attrIdsD, but each {} initializer creates its own array object. So attrIdsD ==
     * attrIdsN is false, while Arrays.equals on the two is true.
     */
    public static final int[] attrIdsN = {};
    public static final int[] attrIdsO = {16843033, 2130969627, 2130969791, 2130969792};
    public static final int[] attrIdsP = {16843074, 2130969785, 2130969786, 2130969787};
    public static final int[] attrIdsQ = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrIdsR = {16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130969006, 2130969007, 2130969008, 2130969009, 2130969011, 2130969012, 2130969013, 2130969014, 2130969029, 2130969087, 2130969123, 2130969132, 2130969232, 2130969311, 2130969704, 2130969759};
    /**
     * This is one of the two longest arrays. Its ascending order makes Arrays.binarySearch usable
     * on it. For example, searching for 2130968591, which is absent, finds the gap between
     * 2130968590 at position 14 and 2130968592 at position 15. That gives insertion point 15 and a
     * return value of -16.
     */
    public static final int[] attrIdsS = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968636, 2130968691, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724, 2130968750, 2130968761, 2130968817, 2130968818, 2130968819, 2130968821, 2130968822, 2130968823, 2130968824, 2130968849, 2130968851, 2130968873, 2130968904, 2130968989, 2130968990, 2130968991, 2130968995, 2130969001, 2130969018, 2130969019, 2130969022, 2130969023, 2130969024, 2130969160, 2130969178, 2130969314, 2130969315, 2130969316, 2130969317, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969502, 2130969503, 2130969504, 2130969524, 2130969526, 2130969540, 2130969542, 2130969543, 2130969544, 2130969573, 2130969574, 2130969575, 2130969576, 2130969619, 2130969620, 2130969669, 2130969727, 2130969729, 2130969730, 2130969731, 2130969733, 2130969734, 2130969735, 2130969736, 2130969747, 2130969748, 2130969811, 2130969812, 2130969814, 2130969815, 2130969852, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875};
    public static final int[] attrIdsT = {2130968646, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130969162, 2130969163, 2130969403, 2130969482, 2130969484, 2130969849, 2130969850};
    /**
     * Arrays whose names begin with attrSet have the same type, modifiers and ascending order as
     * those beginning with attrIds. Nothing in this class treats the two prefixes differently.
     */
    public static final int[] attrSetQ = {16843065, 2130969151, 2130969185, 2130969416, 2130969593, 2130969595, 2130969823, 2130969826, 2130969831};
    public static final int[] attrSetR = {2130968615, 2130968654, 2130969025, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969155, 2130969411, 2130969475, 2130969495, 2130969497, 2130969498, 2130969554};
    public static final int[] attrSetS = {16843072, 2130968879, 2130969200};
    public static final int[] attrSetW = {16843039, 16843040, 16843840, 2130968654, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130968686, 2130969139, 2130969352, 2130969353, 2130969354, 2130969495, 2130969497, 2130969498, 2130969501, 2130969580, 2130969588, 2130969592};
    public static final int[] attrIdsU0 = {2130968620};
    public static final int[] attrIdsV0 = {2130969539, 2130969591};
    public static final int[] attrIdsW0 = {16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733, 2130968895, 2130968896, 2130968898, 2130968899, 2130968901};
    public static final int[] attrIdsX0 = {16843016, 2130968747, 2130968748, 2130968749};
    public static final int[] attrIdsY0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968753, 2130968754, 2130968758, 2130968759, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777, 2130968778, 2130968779, 2130968781, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130969043, 2130969152, 2130969166, 2130969170, 2130969556, 2130969580, 2130969588, 2130969597, 2130969749, 2130969764};
    /**
     * The attrId prefix without the final s marks no difference either: these are plain static
     * final int arrays, like every other array here.
     */
    public static final int[] attrIdN1 = {2130968752, 2130968773, 2130968774, 2130968775, 2130969577, 2130969609, 2130969610};
    public static final int[] attrIdO1 = {2130969186, 2130969188, 2130969189};
    public static final int[] attrIdP1 = {2130968793, 2130968796};
    public static final int[] attrIdS1 = {2130968794, 2130969383, 2130969578};
    public static final int[] attrIdW1 = {2130968808, 2130968809, 2130968810, 2130968902, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969072, 2130969134, 2130969406, 2130969567, 2130969569, 2130969648, 2130969794, 2130969796, 2130969797, 2130969804, 2130969807, 2130969810};
    public static final int[] attrIdX1 = {2130969241, 2130969242};
    public static final int[] attrIdY1 = {16843173, 16843551, 16844359, 2130968621, 2130969228};
    public static final int[] attrIdZ1 = {16843015, 2130968715, 2130968725, 2130968726};
    /**
     * This array and attrSetD1 share most of their values but not all of them. attrSetD1 adds
     * 16843189 and 16843190 at positions 13 and 14. So 16843551 is at position 13 here but at
     * position 15 there, and every shared value after that point is shifted as well.
     */
    public static final int[] attrSetA1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968627, 2130968672, 2130968673, 2130968674, 2130968746, 2130968884, 2130968885, 2130969005, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969141, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969306, 2130969466, 2130969467, 2130969510, 2130969517, 2130969522, 2130969534, 2130969535, 2130969536, 2130969834, 2130969836, 2130969838, 2130969857};
    /**
     * Its first value, 16842948, also heads attrSetA1, attrSetD1, attrIdsI2 and attrSetP4, and it
     * is the only value of attrSetQ8. Even so, the values that follow it differ from array to
     * array.
     */
    public static final int[] attrSetB1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968672, 2130968673, 2130968674, 2130968746, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968881, 2130968884, 2130968885, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969141, 2130969235, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969302, 2130969306};
    public static final int[] attrSetC1 = {2130968887, 2130969521};
    public static final int[] attrSetD1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968627, 2130968672, 2130968673, 2130968674, 2130968746, 2130968880, 2130968884, 2130968885, 2130968988, 2130969005, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969141, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969306, 2130969466, 2130969467, 2130969510, 2130969517, 2130969522, 2130969536, 2130969836, 2130969838};
    public static final int[] attrSetE1 = {2130969227, 2130969646};
    public static final int[] attrSetF1 = {16842931, 2130969238, 2130969239, 2130969240, 2130969289, 2130969299, 2130969300};
    public static final int[] attrSetG1 = {2130968634, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968974, 2130968975, 2130968976, 2130969413};
    public static final int[] attrSetH1 = {2130968632, 2130968633, 2130968671, 2130968816, 2130969010, 2130969138, 2130969618, 2130969770};
    /**
     * This is a one-element array whose value also appears in many longer arrays, for instance at
     * position 1 of attrSetJ1. Each of those arrays keeps its own position for it.
     */
    public static final int[] attrSetI1 = {2130969025};
    public static final int[] attrSetJ1 = {2130968807, 2130969025, 2130969065, 2130969066, 2130969152, 2130969597, 2130969601};
    public static final int[] attrSetK1 = {2130968675, 2130968676};
    public static final int[] attrSetN1 = {16842766, 2130968654, 2130968655, 2130968690, 2130969025, 2130969043, 2130969080, 2130969081, 2130969152, 2130969164, 2130969405, 2130969531, 2130969556, 2130969580, 2130969588, 2130969597, 2130969845};
    /**
     * Its single value equals position 0 of attrSetK1. The two are separate array objects, so
     * writing into one never changes the other.
     */
    public static final int[] attrSetO1 = {2130968675};
    public static final int[] attrSetQ1 = {2130969217, 2130969312};
    public static final int[] attrSetR1 = {2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130};
    public static final int[] attrSetS1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969122, 2130969131, 2130969132, 2130969133, 2130969843};
    public static final int[] attrSetT1 = {16843017, 16843264, 2130969136};
    public static final int[] attrSetX1 = {16842755, 16842960, 16842961};
    /**
     * This array holds the same values as attrSetX1 minus the middle one. So 16842961 is at
     * position 2 in attrSetX1 but at position 1 here.
     */
    public static final int[] attrSetY1 = {16842755, 16842961};
    public static final int[] attrSetZ1 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsA2 = {16843173, 16844052};
    public static final int[] attrIdsB2 = {2130968623, 2130968687, 2130968709, 2130968903, 2130968964, 2130969179, 2130969180, 2130969181, 2130969182, 2130969493, 2130969558, 2130969559, 2130969560, 2130969859};
    public static final int[] attrIdsC2 = {2130969352, 2130969353, 2130969354, 2130969495, 2130969497, 2130969498, 2130969501};
    public static final int[] attrIdsD2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969137, 2130969466, 2130969468, 2130969834, 2130969836, 2130969838};
    public static final int[] attrIdsE2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969137, 2130969466, 2130969468, 2130969836, 2130969838, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865};
    public static final int[] attrIdsF2 = {2130968966, 2130969005, 2130969137, 2130969225, 2130969468, 2130969510, 2130969512, 2130969513, 2130969514, 2130969515, 2130969611, 2130969836};
    /**
     * This array has the same length as attrIdsE2 (21) and the same first 16 values. It then has
     * 2130969860 where attrIdsE2 has none, and it lacks 2130969865. So 2130969861 is at position
     * 16 in attrIdsE2 and at position 17 here.
     */
    public static final int[] attrIdsG2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969137, 2130969466, 2130969468, 2130969836, 2130969838, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864};
    public static final int[] attrIdsH2 = {2130969137, 2130969468, 2130969469, 2130969470, 2130969485, 2130969487, 2130969488, 2130969840, 2130969841, 2130969842, 2130969854, 2130969855, 2130969856};
    public static final int[] attrIdsI2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968672, 2130968673, 2130968674, 2130968746, 2130968884, 2130968885, 2130969141, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969306, 2130969404, 2130969408, 2130969415, 2130969419};
    public static final int[] attrIdsJ2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968993, 2130968999, 2130969409, 2130969596};
    public static final int[] attrIdsK2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIdsL2 = {2130969183, 2130969187};
    public static final int[] attrIdsM2 = {16843436, 16843437};
    public static final int[] attrIdsN2 = {2130968647, 2130968648, 2130968649, 2130968650};
    public static final int[] attrIdsO2 = {2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360};
    public static final int[] attrIdsP2 = {16843296, 16843916, 2130969604, 2130969605, 2130969606, 2130969607};
    public static final int[] attrIdsW2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968912, 2130969025, 2130969165, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969556, 2130969580, 2130969588, 2130969649, 2130969650, 2130969809};
    public static final int[] attrSetR2 = {16842766, 2130968751, 2130969577, 2130969610};
    public static final int[] attrSetW2 = {16843277, 2130968977, 2130968978, 2130968979, 2130968980, 2130969481, 2130969541, 2130969876, 2130969877, 2130969878};
    public static final int[] attrIdsF3 = {16843191, 16843192, 16843193, 16843194, 2130969198, 2130969210, 2130969211, 2130969218, 2130969219, 2130969223};
    public static final int[] attrIdsQ3 = {16843237, 2130968730, 2130968753, 2130968755, 2130968756, 2130968757, 2130968758, 2130969556, 2130969580, 2130969588, 2130969640, 2130969649, 2130969650};
    public static final int[] attrIdsR3 = {16843015, 2130968715, 2130968717, 2130968719, 2130968720, 2130968725, 2130968745, 2130968760, 2130969044, 2130969051, 2130969847};
    public static final int[] attrSetC3 = {2130969641, 2130969642};
    public static final int[] attrSetD3 = {2130968994, 2130968996, 2130968997, 2130969000, 2130969233};
    public static final int[] attrSetE3 = {2130968725, 2130969847};
    public static final int[] attrSetH3 = {2130969580, 2130969588};
    public static final int[] attrSetK3 = {2130969773, 2130969774, 2130969775, 2130969827, 2130969828, 2130969829};
    public static final int[] attrSetL3 = {16843958, 16844159, 2130969311};
    public static final int[] attrSetP3 = {16842804, 16844159, 2130969311};
    public static final int[] attrSetT3 = {2130968795, 2130969226};
    public static final int[] attrSetU3 = {2130969330, 2130969332, 2130969475, 2130969658, 2130969795};
    /**
     * The value 16843156 sits at position 2 here and at position 4 in attrIdsB4, because attrIdsB4
     * also holds 16842754 and 16843014 before it.
     */
    public static final int[] attrIdsA4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrIdsB4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968622, 2130968888, 2130969171, 2130969172, 2130969483, 2130969594, 2130969817};
    public static final int[] attrIdsC4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969530, 2130969651};
    public static final int[] attrIdsD4 = {2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425};
    public static final int[] attrIdsE4 = {2130968624, 2130968627, 2130969005, 2130969465, 2130969467, 2130969510, 2130969534, 2130969535, 2130969536, 2130969836};
    public static final int[] attrIdsF4 = {2130969486, 2130969489};
    public static final int[] attrIdsG4 = {2130968630, 2130968965, 2130969235, 2130969426, 2130969466, 2130969598};
    public static final int[] attrIdsH4 = {2130968981, 2130969236};
    public static final int[] attrIdsI4 = {2130969701, 2130969702, 2130969703};
    public static final int[] attrIdsJ4 = {16843093, 16843097, 16843173, 2130969351, 2130969580};
    public static final int[] attrIdsP4 = {2130968654, 2130969025, 2130969196, 2130969197, 2130969202, 2130969203, 2130969207, 2130969208, 2130969209, 2130969221, 2130969222, 2130969223, 2130969231, 2130969410};
    public static final int[] attrSetE4 = {2130969145, 2130969205, 2130969412, 2130969495, 2130969501};
    public static final int[] attrSetF4 = {16842931, 16842964, 16842973, 16843039, 2130968693, 2130968996, 2130968997, 2130969016, 2130969025, 2130969145, 2130969197, 2130969199, 2130969201, 2130969202, 2130969203, 2130969204, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969220, 2130969223, 2130969224, 2130969410, 2130969580, 2130969588, 2130969652, 2130969653, 2130969654, 2130969655, 2130969818};
    public static final int[] attrSetG4 = {2130968792, 2130969700};
    public static final int[] attrSetH4 = {2130968635, 2130969002, 2130969003, 2130969004, 2130969310, 2130969400, 2130969407, 2130969471, 2130969479, 2130969491, 2130969557, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969819, 2130969820, 2130969821};
    public static final int[] attrSetI4 = {16843126, 16843465, 2130969492};
    public static final int[] attrSetJ4 = {2130969637};
    public static final int[] attrSetK4 = {16842972, 16843551, 2130969277, 2130969466, 2130969857};
    public static final int[] attrSetL4 = {2130969383};
    public static final int[] attrSetN4 = {2130969417, 2130969848};
    public static final int[] attrSetO4 = {2130969494, 2130969500};
    public static final int[] attrSetP4 = {16842948, 16842987, 16842993, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969237, 2130969555, 2130969617, 2130969628};
    public static final int[] attrSetQ4 = {2130969191};
    public static final int[] attrSetR4 = {2130968682};
    public static final int[] attrSetT4 = {16842804, 16843087, 16843088, 2130968982, 2130968984, 2130969025, 2130969135, 2130969153, 2130969475, 2130969649, 2130969650, 2130969793};
    public static final int[] attrSetU4 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968625, 2130968626, 2130968638, 2130968797, 2130968878, 2130968983, 2130969140, 2130969145, 2130969153, 2130969173, 2130969234, 2130969537, 2130969538, 2130969570, 2130969571, 2130969572, 2130969656, 2130969666, 2130969846, 2130969858};
    public static final int[] attrSetV4 = {2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918};
    public static final int[] attrIdsG5 = {2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130969580, 2130969588, 2130969649, 2130969650};
    /**
     * Its first five values match the first five of attrSetW, at positions 0 to 4. From position 5
     * on, the two arrays diverge: here 2130968906 follows, while attrSetW continues with
     * 2130968678.
     */
    public static final int[] attrIdsQ5 = {16843039, 16843040, 16843840, 2130968654, 2130968677, 2130968906, 2130969580, 2130969588};
    public static final int[] attrIdsW5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969142, 2130969143, 2130969229, 2130969230, 2130969418, 2130969771, 2130969772, 2130969776, 2130969777, 2130969778, 2130969782, 2130969783, 2130969784, 2130969788, 2130969789, 2130969790, 2130969823, 2130969824, 2130969825, 2130969830};
    public static final int[] attrIdsX5 = {2130969614, 2130969615, 2130969616};
    public static final int[] attrIdsY5 = {16843039, 2130968612, 2130968628, 2130968651, 2130968654, 2130968655, 2130969025, 2130969401, 2130969580, 2130969588};
    public static final int[] attrSetJ5 = {16842930, 16843126, 16843131, 16843362, 2130969525};
    public static final int[] attrSetK5 = {16842960, 2130968886};
    /**
     * The contents equal those of attrIdsH, but this initializer allocates its own array, so the
     * two fields refer to distinct objects. A write into one is not seen through the other.
     */
    public static final int[] attrSetL5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrSetM5 = {16843161};
    public static final int[] attrSetN5 = {2130968985};
    public static final int[] attrSetO5 = {16843044, 16843045, 16843074, 2130969599, 2130969621, 2130969667, 2130969668, 2130969670, 2130969779, 2130969780, 2130969781, 2130969822, 2130969832, 2130969833};
    public static final int[] attrSetP5 = {2130969847};
    public static final int[] attrSetQ5 = {16842754, 16842994, 16843087};
    /**
     * Most of these 27 values are consecutive. For positions 0 to 21, the value at position p is
     * 2130969671 + p; for example, position 21 holds 2130969692. After that the run skips
     * 2130969693 and 2130969696, so the formula no longer holds from position 22 on.
     */
    public static final int[] attrSetU5 = {2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699};
    public static final int[] attrIdsW6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969123, 2130969132, 2130969704, 2130969759};
    public static final int[] attrSetK6 = {2130969754};
    /**
     * This array holds 72 values, so its valid positions run from 0 to 71. The first seven come
     * from the lower range and the remaining 65 from the higher one.
     */
    public static final int[] attrSetM6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969052, 2130969053, 2130969056, 2130969147, 2130969148, 2130969149, 2130969150, 2130969156, 2130969157, 2130969158, 2130969159, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969518, 2130969519, 2130969520, 2130969527, 2130969528, 2130969529, 2130969580, 2130969588, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969662, 2130969663, 2130969664};
    public static final int[] attrSetF8 = {16842804, 2130969041, 2130969042};
    /**
     * The consecutive values 2130968889 to 2130968894 occupy positions 5 to 10 here and positions
     * 3 to 8 in attrIdsA. The same run of values therefore sits at a different offset in each
     * array.
     */
    public static final int[] attrSetJ8 = {16842927, 16843072, 2130968716, 2130968805, 2130968806, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130969329, 2130969331, 2130969402, 2130969410, 2130969473, 2130969474, 2130969525, 2130969657, 2130969659, 2130969660, 2130969794, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969805, 2130969806};
    /**
     * Seven of its eight values come from the lower range, so the only higher-range value,
     * 2130968654, is last, at position 7.
     */
    public static final int[] attrSetK8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};
    public static final int[] attrSetL8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969834};
    public static final int[] attrSetM8 = {16842960, 2130968644, 2130968882, 2130968883, 2130969020, 2130969236, 2130969463, 2130969510, 2130969629, 2130969835, 2130969837};
    public static final int[] attrSetN8 = {2130968886, 2130969550, 2130969551, 2130969552, 2130969553};
    public static final int[] attrSetO8 = {16842752, 16842970, 2130969496, 2130969499, 2130969769};
    public static final int[] attrSetP8 = {16842964, 2130968654, 2130968655};
    public static final int[] attrSetQ8 = {16842948};
    /**
     * This is the last array, with three values. 16842994 sits at position 1 here, at position 1
     * in attrSetQ5 and at position 0 in attrIdsG, which shows again that positions belong to a
     * single array.
     */
    public static final int[] attrSetR8 = {16842960, 16842994, 16842995};
}
