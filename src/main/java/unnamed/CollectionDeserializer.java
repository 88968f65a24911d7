/*
 * Fastjson field deserializer that fills a collection-typed field from JSON. The constructor
 * derives the element type from the field's generic type. parseField turns JSON null or an empty
 * string into a null value; otherwise it parses into a new ArrayList under a nested parse context.
 * parseCollection resolves type variables against the runtime owner type, then reads an array, a
 * string holding an array, or a single value. The element deserializer and its fast-match token
 * are cached in fields after the first lookup and reused by later calls on the same instance.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionDeserializer extends FieldDeserializer {

    /**
     * Fixed at construction as the first type argument of the field type, a wildcard's single
     * upper bound, or Object for a non-generic field.
     */
    private final Type elementType;
    /**
     * Fast-match token of the cached element deserializer, passed as the expected-token hint when
     * advancing to each element; set only in the array branch.
     */
    private int elementToken;
    /**
     * Looked up and cached on first use in parseCollection, then reused by later calls.
     */
    private ObjectDeserializer elementDeserializer;

    public CollectionDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);

        Type fieldType = fieldInfo.fieldType;
        if (fieldType instanceof ParameterizedType) {
            Type elemType = ((ParameterizedType) fieldType).getActualTypeArguments()[0];
            // For List<? extends Number> the single upper bound Number becomes the element type.
            if (elemType instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) elemType;
                Type[] upperBounds = wildcardType.getUpperBounds();
                if (upperBounds.length == 1) {
                    elemType = upperBounds[0];
                }
            }
            this.elementType = elemType;
        } else {
            // A raw field such as a plain List falls back to Object elements.
            elementType = Object.class;
        }
    }

    @Override
    public int getFastMatchToken() {
        // Tells the parser this field's value is expected to start with '['.
        return JSONToken.LBRACKET;
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.lexer;
        final int token = lexer.token();
        // JSON null and an empty string both set the field to null instead of an empty collection.
        if (token == JSONToken.NULL || (token == JSONToken.LITERAL_STRING
                && lexer.stringVal().length() == 0)) {
            // With no target object the value is stored in fieldValues under the field name rather
            // than set on an instance; the same rule applies after parsing.
            if (object == null) {
                fieldValues.put(fieldInfo.name, null);
            } else {
                setValue(object, null);
            }
            return;
        }

        Collection list = new ArrayList();
        final ParseContext context = parser.getContext();
        // The nested context lets references inside the elements resolve against this field;
        // restoring the saved context afterwards keeps later sibling fields unaffected.
        parser.setContext(context, object, fieldInfo.name);
        parseCollection(parser, objectType, list);
        parser.setContext(context);

        if (object == null) {
            fieldValues.put(fieldInfo.name, list);
        } else {
            setValue(object, list);
        }
    }

    public final void parseCollection(DefaultJSONParser parser, Type type, Collection list) {
        Type itemType = elementType;
        int index = 0;

        // Starts from the cached deserializer, which is replaced locally only when the element
        // type resolves to something different.
        ObjectDeserializer itemTypeDeserializer = this.elementDeserializer;
        if (type instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType) type;
            // Bare type variable: find its position among the raw owner class's type parameters
            // and take the matching actual argument, e.g. field List<T> in Box<T> read as
            // Box<String> gives String.
            if (itemType instanceof TypeVariable) {
                final TypeVariable typeVar = (TypeVariable) itemType;
                final ParameterizedType objParamType = parameterizedType;
                Type objType = objParamType.getRawType();
                Class<?> objClass = null;
                if (objType instanceof Class) {
                    objClass = (Class<?>) objType;
                }

                int paramIndex = -1;
                if (objClass != null) {
                    for (int i = 0, len = objClass.getTypeParameters().length; i < len; ++i) {
                        TypeVariable item = objClass.getTypeParameters()[i];
                        if (item.getName().equals(typeVar.getName())) {
                            paramIndex = i;
                            break;
                        }
                    }
                }

                if (paramIndex != -1) {
                    itemType = objParamType.getActualTypeArguments()[paramIndex];
                    // A different resolved type needs its own deserializer; this local one is not
                    // written back to the cache.
                    if (!itemType.equals(this.elementType)) {
                        itemTypeDeserializer = parser.getConfig().getDeserializer(itemType);
                    }
                }
            } else if (itemType instanceof ParameterizedType) {
                final ParameterizedType itemParamType = (ParameterizedType) itemType;
                final Type[] itemActualTypeArgs = itemParamType.getActualTypeArguments();
                // Element type generic over exactly one type variable, e.g. List<Wrapper<T>>; the
                // variable is resolved the same way and substituted.
                if (itemActualTypeArgs.length == 1 && itemActualTypeArgs[0] instanceof TypeVariable) {
                    final TypeVariable itemTypeVar = (TypeVariable) itemActualTypeArgs[0];
                    final ParameterizedType objParamType = parameterizedType;
                    Type objType = objParamType.getRawType();
                    Class<?> objClass = null;
                    if (objType instanceof Class) {
                        objClass = (Class<?>) objType;
                    }

                    int paramIndex = -1;
                    if (objClass != null) {
                        for (int j = 0, len = objClass.getTypeParameters().length; j < len; ++j) {
                            TypeVariable item = objClass.getTypeParameters()[j];
                            if (item.getName().equals(itemTypeVar.getName())) {
                                paramIndex = j;
                                break;
                            }
                        }
                    }

                    if (paramIndex != -1) {
                        itemActualTypeArgs[0] = objParamType.getActualTypeArguments()[paramIndex];
                        // Rebuilds the element type with the substituted argument, so Wrapper<T>
                        // inside Box<String> becomes Wrapper<String>, interned through
                        // TypeReference.
                        itemType = TypeReference.intern(new ParameterizedTypeImpl(
                                itemActualTypeArgs, itemParamType.getOwnerType(),
                                itemParamType.getRawType()));
                    }
                }
            }
        } else if (itemType instanceof TypeVariable) {
            // A plain Class owner has no actual arguments, so the type variable falls back to its
            // single declared bound, e.g. T extends Number gives Number; several bounds leave it
            // unchanged.
            final TypeVariable typeVar = (TypeVariable) itemType;
            if (type instanceof Class) {
                final Class<?> clazz = (Class<?>) type;
                clazz.getTypeParameters();

                for (int i = 0, len = clazz.getTypeParameters().length; i < len; ++i) {
                    TypeVariable item = clazz.getTypeParameters()[i];
                    if (item.getName().equals(typeVar.getName())) {
                        Type[] bounds = item.getBounds();
                        if (bounds.length == 1) {
                            itemType = bounds[0];
                        }
                        break;
                    }
                }
            }
        }

        JSONLexer lexer = parser.lexer;
        int token = lexer.token();
        if (token == JSONToken.LBRACKET) {
            // First array parse: look up the deserializer and cache it together with its
            // fast-match token.
            if (itemTypeDeserializer == null) {
                itemTypeDeserializer = parser.getConfig().getDeserializer(itemType);
                this.elementDeserializer = itemTypeDeserializer;
                this.elementToken = itemTypeDeserializer.getFastMatchToken();
            }

            lexer.nextToken(this.elementToken);

            for (;;) {
                // With AllowArbitraryCommas, runs of commas such as [1,,2] are skipped before each
                // element.
                if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    while (lexer.token() == JSONToken.COMMA) {
                        lexer.nextToken();
                        continue;
                    }
                }

                if (lexer.token() == JSONToken.RBRACKET) {
                    break;
                }

                // The element index is passed as the field name, so the first element gets 0 and
                // the next 1.
                Object item = itemTypeDeserializer.deserialze(parser, itemType, index);
                list.add(item);

                // Lets the parser patch in any pending reference for the element just added.
                parser.checkListResolve(list);

                // Consumes the separator; the next pass then either stops on ']' or reads another
                // element.
                if (lexer.token() == JSONToken.COMMA) {
                    lexer.nextToken(this.elementToken);
                }

                ++index;
            }

            // Moves past ']' expecting a comma after this field.
            lexer.nextToken(JSONToken.COMMA);
        } else if (token == JSONToken.LITERAL_STRING
                && fieldInfo.unwrapped) {
            // For an unwrapped field a string value is parsed as JSON array text by a separate
            // parser, e.g. "[1,2]" yields elements 1 and 2.
            final String stringLiteral = lexer.stringVal();
            lexer.nextToken();

            DefaultJSONParser strParser = new DefaultJSONParser(stringLiteral);
            strParser.parseArray(list);
        } else {
            // Any other token is read as one value and added as the only element, so 5 becomes
            // [5].
            if (itemTypeDeserializer == null) {
                itemTypeDeserializer = parser.getConfig().getDeserializer(itemType);
                this.elementDeserializer = itemTypeDeserializer;
            }

            Object item = itemTypeDeserializer.deserialze(parser, itemType, 0);
            list.add(item);

            parser.checkListResolve(list);
        }
    }
}
