/*
 * Two-way conversion contract between Type2 and Type1, in both directions.
 */
package convert;

public interface Converter<Type1, Type2> {
    Type1 convert(Type2 type2);
    Type2 reverseConvert(Type1 type1);
}
