package nl.raldarel.bics2.common.web;

/**
 * Interface to mark any type that can be set as a provider
 *
 */
public interface IContextProvider
{

}
