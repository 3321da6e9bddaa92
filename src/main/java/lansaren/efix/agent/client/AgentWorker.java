/*
 * Declares an empty public class with no fields or methods.
 */
package lansaren.efix.agent.client;

public class AgentWorker {
}
