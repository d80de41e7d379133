package miriro.paremetervalidator;

/**
 * Static checks of method parameters; each failure throws IllegalArgumentException.
 */
public class ParameterValidator
{
    private ParameterValidator()
    {
    }

    /**
     * Throws when the object is null.
     */
    public static void notNull(Object object, String name)
    {
        if (object == null)
            throw new IllegalArgumentException("Null " + name);
    }

    /**
     * Throws when the element is null or its class, as given by getClass().toString(), is none of
     * the types.
     */
    public static void notIllegalElementType(Object element, String[] types, String name)
    {
        notNull(element, name);

        String type = element.getClass().toString();
        for (String allowed : types)
        {
            if (allowed.equals(type))
                return;
        }

        throw new IllegalArgumentException("Illegal " + name + " type.");
    }
}
