/*
 * Builds a StatementList from a wrapper DTO. The base transformer first produces the list object,
 * then each StatementDto in the wrapper is mapped by a StatementDtoMapper and appended in the
 * order the wrapper gives.
 */
package app.statement.mapping;

import accountutil.BaseDtoTransformer;

import au.com.valrevan.repository.statement.model.Statement;
import au.com.valrevan.repository.statement.model.StatementList;

import app.errors8.MessageException;

import com.valrevan.service.api.statement.model.StatementDto;
import com.valrevan.service.api.statement.model.StatementListDtoWrapper;

public class StatementListConverter extends BaseDtoTransformer<StatementList, StatementListDtoWrapper> {

	/**
	 * Each converter creates its own mapper, and since the field is package-private, code in the
	 * same package can swap it out.
	 */
	StatementDtoMapper statementMapper = new StatementDtoMapper();


	public StatementList toStatementList(StatementListDtoWrapper statementListDtoWrapper) throws MessageException {

		// Any MessageException from the base transform propagates, and in that case no statements
		// are mapped.
		StatementList statementList = super.transform(statementListDtoWrapper);

		// A null DTO list returns the base result without adding anything, while an empty list
		// skips the loop. With two DTOs, for example, two Statements are appended in index order.
		if (statementListDtoWrapper.getStatementListDtos() != null){
			for (int i = 0; i < statementListDtoWrapper.getStatementListDtos().size(); i++) {
				StatementDto dto = statementListDtoWrapper.getStatementListDtos().get(i);
				Statement statement = statementMapper.toStatement(dto);
				statementList.add(statement);
			}
		}

		return statementList;

	}
}
