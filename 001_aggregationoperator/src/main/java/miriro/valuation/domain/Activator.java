package miriro.valuation.domain;

/**
 * Eagerly created singleton that hands out the domain factory.
 */
public class Activator
{
    private static Activator _activator = new Activator();

    private DomainFactory _domainFactory;

    private Activator()
    {
        _domainFactory = new DomainFactory();
    }

    public static Activator getActivator()
    {
        return _activator;
    }

    public DomainFactory getDomainFactory()
    {
        return _domainFactory;
    }
}
