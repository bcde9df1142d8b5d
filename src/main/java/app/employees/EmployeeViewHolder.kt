package app.employees

import androidx.recyclerview.widget.RecyclerView
import dialog2.TextFormatter
import app.databinding.EmployeeItemBinding
import app.employee.Employee

class EmployeeViewHolder(
    private val binding: EmployeeItemBinding,
    private val onEmployeeSelected: (Employee) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    fun bind(employee: Employee) {
        binding.phoneText.text = TextFormatter.format(employee.phone)
        binding.nameCheckBox.text = TextFormatter.format(employee.name)
        binding.nameCheckBox.isChecked = employee.selected
        binding.nameCheckBox.setOnClickListener {
            onEmployeeSelected(employee)
        }
        binding.selectButton.setOnClickListener {
            onEmployeeSelected(employee)
        }
    }
}
