package app.employees

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.databinding.EmployeeItemBinding
import app.employee.Employee

class EmployeeListAdapter(
    private val employees: ArrayList<Employee>,
    private val onEmployeeSelected: (Employee) -> Unit,
) : DataListAdapter<EmployeeViewHolder, Employee>(employees) {

    override fun onBindViewHolder(
        holder: EmployeeViewHolder,
        position: Int,
    ) {
        holder.bind(employees[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EmployeeViewHolder = EmployeeViewHolder(
        EmployeeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
        onEmployeeSelected,
    )

    override fun getItemCount(): Int = employees.size
}
